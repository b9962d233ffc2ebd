/*
 * Requests one page of topics for an account. parse skips the account the server sends back, takes
 * the page number from the reply, and then reads a short-counted list of Talk objects built from
 * each entry's leading id.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class TopicListRequest(
    private val account: String,
    private val page: Int
) : ServiceRequest<ListBean<Talk>>(ServerType.MAIN, 0x2852, 0x2853, 0x3BA0) {

    override fun write(dos: DataOutputStream) {
        writeString(dos, account, 48)
        // writeShort keeps only the low 16 bits of page.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<Talk> {
        val result = ListBean<Talk>()
        // The account is echoed back and ignored
        readString(dis, 48)
        result.page = dis.readShort().toInt()
        // A negative count leaves the range empty, so the returned ListBean has a page but no
        // topics.
        val count = dis.readShort()
        for (i in 0 until count) {
            val talk = Talk(dis.readLong())
            talk.topicName = readString(dis, 256)
            talk.topicCover = readFileUrl(dis)
            talk.topicDesc = readString(dis, 2048)
            talk.createTime = dis.readLong()
            talk.spaceCount = dis.readLong()
            talk.joinCount = dis.readLong()
            // 0 means joined
            talk.isJoin = dis.readByte().toInt() == 0
            result.list.add(talk)
        }
        return result
    }
}
