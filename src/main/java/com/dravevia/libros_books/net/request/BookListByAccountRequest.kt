/*
 * Loads the book lists that belong to one account from the MAIN server, paged by an offset. write
 * sends the offset and account, and parse turns each reply record into a BookListBean collected in
 * a ListBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

// 根据账号获取用户书单，10272
class BookListByAccountRequest(
    private val account: String,
    private val offset: Long = 0L
) : ServiceRequest<ListBean<BookListBean>>(
    ServerType.MAIN, 10272, 10273, 15229
) {
    /**
     * The offset long goes before the account string; the server reads them in this order, so
     * swapping the two calls misaligns the request.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeLong(offset)
        dos.writeString(account, 48)
    }

    /**
     * Reply is a short count then records. The id is read first because it is the BookListBean
     * constructor argument; the remaining fields follow in stream order.
     */
    override fun parse(dis: DataInputStream): ListBean<BookListBean> {
        val count = dis.readShort().toInt()
        val result = ListBean<BookListBean>()
        for (i in 0 until count) {
            val book = BookListBean(dis.readLong())
            book.title = dis.readString(256)
            book.bookListDesc = dis.readString(3072)
            book.bookCount = dis.readLong()
            book.loveCount = dis.readLong()
            book.replyCount = dis.readLong()
            book.followCount = dis.readLong()
            book.bookCover1 = dis.readFileUrl()
            book.bookCover2 = dis.readFileUrl()
            book.bookCover3 = dis.readFileUrl()
            // Flags use two conventions: isLove, isFollow and isPublic are true when the byte is
            // 0, while isBookIn is true only when it is 1. For bytes 0,1,0,1 the result is love
            // true, follow false, public true, book in true.
            book.isLove = dis.readByte().toInt() == 0
            book.isFollow = dis.readByte().toInt() == 0
            book.isPublic = dis.readByte().toInt() == 0
            book.isBookIn = dis.readByte().toInt() == 1
            result.list.add(book)
        }
        return result
    }
}
