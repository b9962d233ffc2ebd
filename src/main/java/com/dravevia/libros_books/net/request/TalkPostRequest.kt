/*
 * Posts a comment on a discussion post and returns a TalkPostCommentBean that combines ids and
 * time from the reply with locally known content and author.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.TalkPostCommentBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10338 10339 15274 讨论版块评论 */
class TalkPostRequest(
    private val talkPostId: Long,
    private val replyId: Long,
    private val content: String
) : ServiceRequest<TalkPostCommentBean>(ServerType.MAIN, 10338, 10339, 15274) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(talkPostId)
        dos.writeLong(replyId)
        // The content goes through writeString with the size argument 2048.
        writeString(dos, content, 2048)
    }

    override fun parse(dis: DataInputStream): TalkPostCommentBean {
        var bean = TalkPostCommentBean()
        bean.talkPostId = dis.readLong()
        // Only one long is skipped here, between the post id and the commit time; reading a
        // different count would misalign replyID.
        dis.readLong()//忽略
        bean.commitTime = dis.readLong()
        bean.replyID = dis.readLong()
        bean.content = content

        // The author fields are taken from the current UserSession user at the moment parse runs.
        var u = UserSession.getCurrentUser()
        bean.account = u.account
        bean.nickName = u.nickName
        bean.cover = u.cover

        return bean
    }
}
