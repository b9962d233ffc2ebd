/*
 * Requests one page of replies for an account and type. It returns the replies in a ListBean
 * together with the page number taken from the reply.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Message
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class ReplyListRequest(
    private val account: String,
    private val type: Int,
    private val pageNum: Int
) : ServiceRequest<ListBean<Message?>>(ServerType.MAIN, 10134, 10135, 15222) {

    override fun write(dos: DataOutputStream) {
        writeString(dos, account, 48)
        dos.writeByte(type)
        dos.writeShort(pageNum)
    }

    override fun parse(dis: DataInputStream): ListBean<Message?> {
        val listBean = ListBean<Message?>()
        // A 48-width string and a byte come before the page number and are consumed only to reach
        // it.
        readString(dis, 48)
        dis.readByte()
        // page comes from the reply rather than from pageNum, so callers see whatever page the
        // server reports.
        listBean.page = dis.readShort().toInt()
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val item = Message()
            item.id = dis.readLong()
            item.account = readString(dis, 48)
            item.nickName = readString(dis, 64)
            item.cover = readFileUrl(dis)
            item.isAuthor = dis.readByte().toInt().toInt()
            item.context = readString(dis, 2048)
            item.time = dis.readLong()
            item.loveCount = dis.readLong()
            // isLove is true only for the byte 1; 0 or any other value gives false.
            item.isLove = dis.readByte().toInt() == 1

            listBean.list.add(item)
        }
        return listBean
    }
}
