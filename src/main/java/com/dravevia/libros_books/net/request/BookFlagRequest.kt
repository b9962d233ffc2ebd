/*
 * Sends a book id plus a one-byte flag derived from isRead. The reply body is never read, and
 * parse always returns an empty string.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class BookFlagRequest(
    private val bookId: Long,
    private val isRead: Boolean
) : ServiceRequest<String>(ServerType.MAIN, 0x2856, 0x2857, 0x3BA4) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        // The server expects 0 for true and 1 for false
        dos.writeByte(if (!isRead) 1 else 0)
    }

    override fun parse(dis: DataInputStream): String = ""
}
