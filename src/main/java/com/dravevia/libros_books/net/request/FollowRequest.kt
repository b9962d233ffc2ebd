/*
 * Sends a user id and a follow flag encoded as one byte, 1 to follow and 0 otherwise. The reply
 * body is not read, and parse always returns an empty string.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class FollowRequest(
    private val userId: Long,
    private val follow: Boolean
) : ServiceRequest<String>(ServerType.MAIN, 9880, 9881, 15157) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(userId)
        dos.writeByte(if (follow) 1 else 0)
    }

    override fun parse(dis: DataInputStream): String {
        return ""
    }
}
