/*
 * Requests a list of books for an account. parse skips the account that the server returns, then
 * reads a short count of compact book entries holding only id, name and cover.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookListRequest2(private val account: String) :
    ServiceRequest<List<BookBean>>(ServerType.MAIN, 0x2792, 0x2793, 0x3B72) {

    /**
     * Sends the account as a 48-wide padded string.
     */
    override fun write(dos: DataOutputStream) {
        writeString(dos, account, 48)
    }

    override fun parse(dis: DataInputStream): List<BookBean> {
        // The account is echoed back and ignored
        readString(dis, 48)
        // A negative count leaves the range empty, so the result is an empty list rather than an
        // error.
        val count = dis.readShort()
        val books = ArrayList<BookBean>()
        for (i in 0 until count) {
            val book = BookBean()
            book.bookId = dis.readLong()
            book.bookName = readString(dis, 64)
            book.bookCover = readFileUrl(dis)
            books.add(book)
        }
        return books
    }
}
