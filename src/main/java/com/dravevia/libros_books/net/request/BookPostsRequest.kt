/*
 * Fetches the posts attached to one book and turns them into a list of Discussion objects. write
 * sends the device id and book id. parse reads a short count and then that many fixed-order
 * records, so the field sequence must match the server's layout.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookPostsRequest(private val bookId: Long) : ServiceRequest<List<Discussion>>(
    ServerType.MAIN,
    9986,
    9987,
    15012
) {
    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): List<Discussion> {
        val posts = mutableListOf<Discussion>()
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val discussion = Discussion()
            // Every post is marked with forumType 1 and the constructor's bookId, since neither is
            // carried in the record.
            discussion.forumType = 1
            discussion.bookId = bookId
            discussion.id = dis.readLong()
            discussion.account = dis.readString(48)
            discussion.nickName = dis.readString(64)
            discussion.cover = dis.readFileUrl()
            // Unlike the comment records in BookCommentsRequest, posts carry a title between the
            // cover and the content.
            discussion.title = dis.readString(128)
            discussion.content = dis.readString(2048)
            discussion.commitTime = dis.readLong()
            discussion.loveCount = dis.readLong()
            discussion.isLove = dis.readByte().toInt()
            discussion.replyCount = dis.readLong()
            posts.add(discussion)
        }
        return posts
    }
}
