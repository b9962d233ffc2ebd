/*
 * Sends a text to an account. It builds the resulting Message from the server's id and time, plus
 * the sent text and the current user's profile.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Message
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 9816 发送信息
 */
class SendMessageRequest(
    private val account: String,
    private val context: String
) : ServiceRequest<Message>(ServerType.MAIN, 9816, 9817, 15131) {
    override fun write(dos: DataOutputStream) {
        writeString(dos, account, 48)
        writeString(dos, context, 2048)
    }

    /**
     * Reads only id and time, in that order. Inside run, account resolves to the user's property,
     * not this request's account, so the Message carries the sender's account.
     */
    override fun parse(dis: DataInputStream): Message {
        val id = dis.readLong()
        val time = dis.readLong()
        val res = Message()
        res.id = id
        res.time = time
        res.context = context

        UserSession.getCurrentUser().run {
            res.cover = cover
            res.nickName = nickName
            res.account = account
        }
        return res
    }
}
