/*
 * Sends one target ID as a long and returns the single long the server sends back; no other
 * response bytes are read.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class LongValueRequest(private val targetId: Long) : ServiceRequest<Long>(
    ServerType.MAIN, 10288, 10289, 15240
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(targetId)
    }

    override fun parse(dis: DataInputStream): Long = dis.readLong()
}
