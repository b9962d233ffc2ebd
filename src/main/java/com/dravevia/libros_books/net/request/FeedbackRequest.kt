/*
 * Sends user feedback text to the MAIN server, written by PacketUtils.writeShortPaddedString with
 * a size argument of 2048.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class FeedbackRequest(private val content: String) : ServiceRequest<String>(
    ServerType.MAIN, 9558, 9559, 0x3AD0
) {

    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, content, 2048)
    }

    /**
     * The reply body is not read; parse returns an empty string whatever the server sends.
     */
    override fun parse(dis: DataInputStream): String {
        return ""
    }
}
