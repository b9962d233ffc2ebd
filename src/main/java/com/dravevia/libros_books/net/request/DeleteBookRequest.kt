/*
 * Asks the server to delete a book by id, sending a zero byte ahead of the id; the reply body is
 * not read and an empty string is returned.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 刪除書本
 */
class DeleteBookRequest(private var bookId: Long) :
    ServiceRequest<String>(ServerType.MAIN, 9574, 9575, 15066) {
    override fun write(dos: DataOutputStream) {
        dos.writeByte(0)
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): String? {
        return ""
    }
}
