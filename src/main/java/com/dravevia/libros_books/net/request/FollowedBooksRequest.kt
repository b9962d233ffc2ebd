/*
 * Sends a page number and decodes the reply into a ListBean of BookBean. write and parse each walk
 * the stream in one fixed field order, and parse must read exactly what the reply holds, since
 * every field is taken by position.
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

/**
 * One page of the books whose discussion area the signed-in user follows.
 */
class FollowedBooksRequest(
    private val page: Int
) : ServiceRequest<ListBean<BookBean>>(ServerType.MAIN, 0x2882, 0x2883, 0x3BBE) {

    override fun write(dos: DataOutputStream) {
        // The page goes out as a 16-bit short; writeShort keeps only the low 16 bits of the Int.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<BookBean> {
        val result = ListBean<BookBean>()
        result.page = dis.readShort().toInt()
        // The count is a signed short; zero or a negative value makes the loop run no times and
        // gives an empty list.
        val count = dis.readShort()
        for (i in 0 until count) {
            val book = BookBean()
            // Each book is read as id, name (readString with 64), cover URL, then a long count;
            // reading one field out of turn shifts all the ones after it.
            book.bookId = dis.readLong()
            book.bookName = readString(dis, 64)
            book.bookCover = readFileUrl(dis)
            book.followForumCount = dis.readLong()
            result.list.add(book)
        }
        return result
    }
}
