/*
 * Sends a book id to remove that book; nothing in the reply is read, and parse returns an empty
 * string every time.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 移出书本
 */
class RemoveBookRequest(private var bookId: Long) :
    ServiceRequest<String>(ServerType.MAIN, 10504, 10505, 15303) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): String? {
        return ""
    }
}
