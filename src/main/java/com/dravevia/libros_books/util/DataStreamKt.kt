/*
 * Kotlin extensions that read and write fixed-length string fields through PacketUtils and turn a
 * stored path into a full file-server URL; the @JvmName functions below expose the same calls as
 * plain functions.
 */
package com.dravevia.libros_books.util

import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

fun DataInputStream.readString(length: Int): String {
    return PacketUtils.readShortPaddedString(this, length)
}

fun DataInputStream.readLongString(length: Int): String {
    return PacketUtils.readIntPaddedString(this, length)
}

fun DataOutputStream.writeString(str: String, length: Int) {
    PacketUtils.writeShortPaddedString(this, str, length)
}

fun DataOutputStream.writeLongString(str: String, length: Int) {
    PacketUtils.writeIntPaddedString(this, str, length)
}

/**
 * Reads a 128-length field, so a path a/b.jpg becomes the FILE server host followed by /a/b.jpg,
 * while an empty path yields an empty string rather than a bare host.
 */
fun DataInputStream.readFileUrl(): String {
    val path = this.readString(128)
    return if (path.isNotEmpty()) {
        "${ServerHostManager.getInstance().getHost(ServerType.FILE)}/$path"
    } else ""
}

/**
 * Each extension compiles to a static method with this same signature, so every wrapper needs its
 * own JVM name to avoid a clash.
 */
@JvmName("readStringOf") fun readString(dis: DataInputStream, length: Int) = dis.readString(length)

@JvmName("readLongStringOf") fun readLongString(dis: DataInputStream, length: Int) = dis.readLongString(length)

@JvmName("writeStringOf") fun writeString(dos: DataOutputStream, str: String, length: Int) = dos.writeString(str, length)

@JvmName("writeLongStringOf") fun writeLongString(dos: DataOutputStream, str: String, length: Int) = dos.writeLongString(str, length)

@JvmName("readFileUrlOf") fun readFileUrl(dis: DataInputStream) = dis.readFileUrl()
