/*
 * Sends the id of the reply to delete as one long. The reply body is not read, and parse always
 * returns an empty string.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class ReviewDeleteRequest(
    private var replyId: Long
) : ServiceRequest<String>(ServerType.MAIN, 10088, 10089, 15195) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(replyId)
    }

    override fun parse(dis: DataInputStream): String {
        return ""
    }
}
