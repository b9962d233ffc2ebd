/*
 * Posts a book review with a score, title and content. It then builds a Discussion from the ids,
 * score and time in the reply, plus author details of the current user from UserSession.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class ReviewSubmitRequest(
    private val bookId: Long,
    private val score: Int,
    private val title: String,
    private val content: String
) : ServiceRequest<Discussion>(ServerType.MAIN, 9588, 9523, 15032) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeShort(score)
        PacketUtils.writeShortPaddedString(dos, title, 128)
        PacketUtils.writeShortPaddedString(dos, content, 2048)
    }

    override fun parse(dis: DataInputStream): Discussion {
        val discussion = Discussion()

        discussion.bookId = dis.readLong()
        // The score travels as a short both ways and is widened to float, so 4 comes back as 4.0.
        discussion.score = dis.readShort().toFloat()
        discussion.commitTime = dis.readLong()
        // One long between commitTime and id is consumed only to reach the id.
        dis.readLong()
        discussion.id = dis.readLong()

        val currentUser = UserSession.getCurrentUser()
        // The author fields come from the local session, not from the reply, so they reflect
        // whoever is current when parse runs.
        discussion.account = currentUser.account
        discussion.nickName = currentUser.nickName
        discussion.cover = currentUser.cover

        return discussion
    }
}
