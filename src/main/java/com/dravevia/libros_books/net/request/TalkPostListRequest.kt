/*
 * Requests one page of comments for a topic. parse reads the topic id the server returns, the page
 * and a short count. It then builds TalkPostCommentBeans whose id comes from the first long of
 * each entry, and tags each one with that returned id.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.TalkPostCommentBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class TalkPostListRequest(
    private val topicId: Long,
    private val page: Int
) : ServiceRequest<ListBean<TalkPostCommentBean>>(ServerType.MAIN, 0x2864, 0x2865, 0x3BAD) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(topicId)
        // writeShort sends the low 16 bits of page.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<TalkPostCommentBean> {
        val result = ListBean<TalkPostCommentBean>()
        // This id comes from the reply rather than the constructor's topicId, and it is copied
        // into every comment below.
        val parentId = dis.readLong()
        result.page = dis.readShort().toInt()
        val count = dis.readShort()
        for (i in 0 until count) {
            val comment = TalkPostCommentBean(dis.readLong())
            comment.talkPostId = parentId
            comment.account = readString(dis, 48)
            comment.nickName = readString(dis, 64)
            comment.cover = readFileUrl(dis)
            comment.content = readString(dis, 2048)
            comment.commitTime = dis.readLong()
            comment.loveCount = dis.readLong()
            // 0 means liked
            comment.isLove = dis.readByte().toInt() == 0
            comment.replyAccount = readString(dis, 48)
            comment.replyNickName = readString(dis, 64)
            result.list.add(comment)
        }
        return result
    }
}
