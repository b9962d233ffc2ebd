/*
 * Posts a comment to a book list, optionally as a reply, and builds the resulting
 * BookListCommentBean partly from the server's reply and partly from local state.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListCommentBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10280 10281 15237 书单评论发布 */
class ReplyPostRequest2(
    private val bookListId: Long,
    private val replyId: Long,
    private val content: String
) : ServiceRequest<BookListCommentBean>(ServerType.MAIN, 10280, 10281, 15237) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookListId)
        dos.writeLong(replyId)
        // The content is written with PacketUtils.writeShortPaddedString, not the writeString
        // helper used by the other requests here.
        PacketUtils.writeShortPaddedString(dos, content, 2048)
    }

    override fun parse(dis: DataInputStream): BookListCommentBean {
        var bean = BookListCommentBean()
        bean.bookListID = dis.readLong()
        // The two skipped longs must still be read so that commitTime and replyID line up.
        dis.readLong()//忽略
        bean.commitTime = dis.readLong()
        dis.readLong()//忽略
        bean.replyID = dis.readLong()
        // The content and author fields come from the request text and the current UserSession
        // user, not from the reply.
        bean.content = content

        var u = UserSession.getCurrentUser()
        bean.account = u.account
        bean.nickName = u.nickName
        bean.cover = u.cover

        return bean
    }
}
