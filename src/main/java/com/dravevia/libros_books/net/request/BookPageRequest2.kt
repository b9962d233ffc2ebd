/*
 * Requests one page of books by page number. parse returns a ListBean holding the page number from
 * the reply plus a short-counted list of books. Each entry carries status, check-in,
 * update-schedule and popularity fields.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookPageRequest2(
    private val page: Int
) : ServiceRequest<ListBean<BookBean>>(ServerType.MAIN, 0x2890, 0x2891, 0x3B23) {

    override fun write(dos: DataOutputStream) {
        // writeShort keeps only the low 16 bits, so page 65536 is sent as 0.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<BookBean> {
        val result = ListBean<BookBean>()
        // The page is taken from the reply, not from the requested value.
        result.page = dis.readShort().toInt()
        val count = dis.readShort()
        for (i in 0 until count) {
            val book = BookBean()
            book.bookId = dis.readLong()
            book.bookName = readString(dis, 64)
            book.bookCover = readFileUrl(dis)
            book.isEnd = dis.readByte().toInt().toInt()
            book.checkInCount = dis.readLong()
            // autoUpdate and interval also widen a signed byte, so the same negative mapping
            // applies to them.
            book.autoUpdate = dis.readByte().toInt()
            book.interval = dis.readByte().toInt()
            // A signed byte is widened to Int, so wire values 128–255 arrive as -128 to -1.
            book.quantity = dis.readByte().toInt()
            book.score = readString(dis, 8)
            book.hot = dis.readLong()
            book.bookReply = dis.readLong()
            book.publishCount = dis.readLong()
            result.list.add(book)
        }
        return result
    }
}
