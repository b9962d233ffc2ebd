/*
 * Posts a reply to a post id and builds the resulting PostComment locally. The server supplies the
 * post id, commit time and reply id. The content comes from the request, and the author fields
 * come from the current user.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.PostComment
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10310 回复帖子
 */
class ReplyPostRequest(
    private val postId: Long,
    private val content: String
) : ServiceRequest<PostComment>(ServerType.MAIN, 10310, 10311, 15258) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(postId)
        writeString(dos, content, 2048)
    }

    /**
     * Reads three longs in this order and nothing else. The content shown is therefore the text
     * the caller sent, not a copy from the server.
     */
    override fun parse(dis: DataInputStream): PostComment {
        val res = PostComment()
        res.postId = dis.readLong()
        res.commitTime = dis.readLong()
        res.replyID = dis.readLong()

        res.content = content

        UserSession.getCurrentUser().run {
            res.account = account
            res.nickName = nickName
            res.cover = cover
        }
        return res
    }
}
