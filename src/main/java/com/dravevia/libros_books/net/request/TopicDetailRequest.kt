/*
 * Fetches one topic by id and decodes its name, cover address, description, creation time, two
 * counters and a join flag into a Talk.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class TopicDetailRequest(
    private val topicId: Long
) : ServiceRequest<Talk>(ServerType.MAIN, 10344, 10345, 15281) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(topicId)
    }

    override fun parse(dis: DataInputStream): Talk {
        // The Talk is built from the first long of the reply, not from topicId.
        val talk = Talk(dis.readLong())
        talk.topicName = readString(dis, 256)
        talk.topicCover = readFileUrl(dis)
        talk.topicDesc = readString(dis, 2048)
        talk.createTime = dis.readLong()
        talk.spaceCount = dis.readLong()
        talk.joinCount = dis.readLong()
        talk.isJoin = dis.readByte().toInt() == 0
        return talk
    }
}
