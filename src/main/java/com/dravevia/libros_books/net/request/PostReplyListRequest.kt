/*
 * Requests one page of replies to a post and decodes them into a ListBean of PostComment. parse
 * reads the echoed post id and page, then a short count of reply records in a fixed field order.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.PostComment
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class PostReplyListRequest(
    private val postId: Long,
    private val page: Int
) : ServiceRequest<ListBean<PostComment>>(
    ServerType.MAIN,
    10312,
    10313,
    15260
) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(postId)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<PostComment> {
        val result = ListBean<PostComment>()
        // The echoed post id is stored on every reply, rather than the postId passed in.
        val replyPostId = dis.readLong()
        result.page = dis.readShort().toInt()
        val replyCount = dis.readShort().toInt()
        for (i in 0 until replyCount) {
            // The reply's own id is the first field of each record and is consumed by the
            // constructor call, before account is read.
            val reply = PostComment(dis.readLong())
            reply.postId = replyPostId
            reply.account = dis.readString(48)
            reply.nickName = dis.readString(64)
            reply.cover = dis.readFileUrl()
            reply.content = dis.readString(2048)
            reply.commitTime = dis.readLong()
            reply.loveCount = dis.readLong()
            val loveFlag = dis.readByte().toInt() == 0
            reply.isLove = loveFlag
            result.list.add(reply)
        }
        return result
    }
}
