/*
 * Fetches one page of books for this device and turns each record into a BookBean inside a
 * ListBean. The reply echoes the page number, then gives a short item count. Each book record is
 * read field by field in a fixed order that must match the server layout.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10000 10001 15159 书籍列表（按页） */
class BookListRequest3(
    private val page: Int,
) : ServiceRequest<ListBean<BookBean>>(ServerType.MAIN, 10000, 10001, 15159) {

    override fun write(dos: DataOutputStream) {
        var deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        // writeShort keeps only the low 16 bits, so page numbers above 32767 do not arrive as
        // given.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<BookBean> {
        var res = ListBean<BookBean>()
        res.page = dis.readShort().toInt()

        // A zero or negative count yields an empty list.
        var len = dis.readShort()
        for (i in 0 until len) {
            var book = BookBean()
            book.bookId = dis.readLong()
            book.bookName = readString(dis, 64)
            // The book cover is resolved through readFileUrl, while cover below is kept as the raw
            // string read with size 128.
            book.bookCover = readFileUrl(dis)
            book.classification = readString(dis, 64)
            book.classificationColor = readString(dis, 7)
            book.account = readString(dis, 48)
            book.nickName = readString(dis, 64)
            book.cover = readString(dis, 128)
            book.followForumCount = dis.readLong()
            book.bookReply = dis.readLong()
            book.chapterReply = dis.readLong()
            book.myReply = dis.readLong()

            res.list.add(book)
        }

        return res
    }
}
