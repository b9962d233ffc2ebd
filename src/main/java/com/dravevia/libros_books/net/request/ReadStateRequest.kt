/*
 * Sends a book id, a chapter id and a byte that is 1 when add is true and 0 otherwise. The reply
 * is ignored and an empty string is returned.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class ReadStateRequest(
    private val bookId: Long,
    private val chapterId: Long,
    private val add: Boolean
) : ServiceRequest<String>(ServerType.MAIN, 0x2832, 0x2833, 0x3B8A) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        dos.writeByte(if (add) 1 else 0)
    }

    override fun parse(dis: DataInputStream): String = ""
}
