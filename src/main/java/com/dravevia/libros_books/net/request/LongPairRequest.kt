/*
 * Sends a book id and a chapter id as two longs. It reads two longs back and returns only the
 * second.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class LongPairRequest(
    private val bookId: Long,
    private val chapterId: Long
) : ServiceRequest<Long>(ServerType.MAIN, 0x2874, 0x2875, 0x3BB7) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
    }

    override fun parse(dis: DataInputStream): Long {
        // The first value is skipped; only the second is returned
        dis.readLong()
        return dis.readLong()
    }
}
