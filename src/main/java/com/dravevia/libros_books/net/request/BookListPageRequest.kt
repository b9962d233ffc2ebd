/*
 * Requests one page of book lists from the MAIN server by page number. The reply echoes a page
 * number and then carries BookListBean records that are collected into a ListBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookListPageRequest(private val page: Int) : ServiceRequest<ListBean<BookListBean>>(
    ServerType.MAIN, 10360, 10361, 15291
) {

    override fun write(dos: DataOutputStream) {
        // writeShort keeps only the low 16 bits, so a page of 70000 would go out as 4464.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<BookListBean> {
        val result = ListBean<BookListBean>()
        // The page value comes before the record count, so it must be read first.
        result.page = dis.readShort().toInt()
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val bookList = BookListBean(dis.readLong())
            bookList.title = dis.readString(256)
            bookList.bookListDesc = dis.readString(3072)
            bookList.bookCount = dis.readLong()
            bookList.loveCount = dis.readLong()
            bookList.replyCount = dis.readLong()
            bookList.followCount = dis.readLong()
            bookList.bookCover1 = dis.readFileUrl()
            bookList.bookCover2 = dis.readFileUrl()
            bookList.bookCover3 = dis.readFileUrl()
            // A byte of 0 means true for both flags. These records end after isFollow and have no
            // isPublic or isBookIn bytes, unlike the by-account layout.
            bookList.isLove = dis.readByte().toInt() == 0
            bookList.isFollow = dis.readByte().toInt() == 0
            result.list.add(bookList)
        }
        return result
    }
}
