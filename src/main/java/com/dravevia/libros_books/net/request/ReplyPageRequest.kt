/*
 * Loads a page of comments on a book list and builds BookListCommentBean items into a ListBean.
 * The reply first echoes the book list id, which is copied onto every item. A page number and a
 * counted list of comment records follow, read in a fixed order.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListCommentBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10292 10293 15244 书单评论列表（按页） */
class ReplyPageRequest(
    private val bookListId: Long,
    private val pageSize: Int,
) : ServiceRequest<ListBean<BookListCommentBean>>(ServerType.MAIN, 10292, 10293, 15244) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookListId)
        // The pageSize value is sent as a short, so only its low 16 bits are kept.
        dos.writeShort(pageSize)
    }

    override fun parse(dis: DataInputStream): ListBean<BookListCommentBean> {
        var res = ListBean<BookListCommentBean>()
        var bookListId = dis.readLong()

        res.page = dis.readShort().toInt()
        var len = dis.readShort().toInt()
        for (i in 0 until len) {
            // The first long of each record is passed to the bean's constructor before the other
            // fields are read.
            var item = BookListCommentBean(dis.readLong())
            item.bookListID = bookListId
            item.account = readString(dis, 48)
            item.nickName = readString(dis, 64)
            item.cover = readFileUrl(dis)
            item.content = readString(dis, 2048)
            item.commitTime = dis.readLong()
            item.loveCount = dis.readLong()
            // A 0 byte means the comment is loved; any other value reads as false.
            item.isLove = dis.readByte().let { it == 0.toByte() }
            item.replyAccount = readString(dis, 48)
            item.replyNickName = readString(dis, 64)
            res.list.add(item)
        }

        return res
    }
}
