/*
 * Requests a page of books in one classification with a sort option, and decodes a total followed
 * by a page of BookBean records into a BookListResponse. The device id, classification id, sort
 * and page go out in that order. The reply is read strictly in sequence, so each field's type and
 * size must match the server layout.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.BookListResponse
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10248 10249 15054 分类分页书籍列表 */
class BookPageRequest3(
    private val classificationId: Long,
    private val sort: Int,
    private val page: Int,
) : ServiceRequest<BookListResponse>(ServerType.MAIN, 10248, 10249, 15054) {

    override fun write(dos: DataOutputStream) {
        var deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeLong(classificationId)
        // sort and page are both sent as shorts, so only their low 16 bits reach the server.
        dos.writeShort(sort)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): BookListResponse {
        var res = BookListResponse()
        res.total = dis.readLong()

        // One short sits between the total and the page number and must be consumed to keep the
        // following reads aligned.
        dis.readShort()//忽略

        res.bookList.page = dis.readShort().toInt()
        var len = dis.readShort()
        for (i in 0 until len) {
            var bean = BookBean()

            bean.bookId = dis.readLong()
            bean.bookName = readString(dis, 64)
            // The book cover is resolved through readFileUrl, but the author's cover further down
            // is kept as a raw string.
            bean.bookCover = readFileUrl(dis)
            bean.bookDesc = readString(dis, 3072)
            bean.classification = readString(dis, 64)
            bean.classificationId = res.total.toInt()
            bean.score = readString(dis, 8)
            bean.hot = dis.readLong()
            bean.bookReply = dis.readLong()
            bean.bookLove = dis.readLong()
            // isLove, isEnd, isAuthor and isWinning each come from one byte widened to Int, so the
            // raw byte value is stored as is.
            bean.isLove = dis.readByte().toInt()
            bean.isEnd = dis.readByte().toInt()
            bean.account = readString(dis, 48)
            bean.nickName = readString(dis, 64)
            bean.cover = readString(dis, 128)
            bean.isAuthor = dis.readByte().toInt().toInt()
            bean.isWinning = dis.readByte().toInt().toInt()

            res.bookList.list.add(bean)
        }

        return res
    }
}
