/*
 * Sends an item id with a state byte. It returns a CountBean holding the caller's item id and a
 * count byte from the reply.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.CountBean
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 9510 点赞项
 */
class ItemStateRequest(
    private val itemId: Long,
    private val state: Int
) : ServiceRequest<CountBean>(ServerType.MAIN, 9510, 9511, 15026) {
    /**
     * writeByte keeps only the low 8 bits of state, so 256 is sent as 0.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeLong(itemId)
        dos.writeByte(state)
    }

    /**
     * Skips the reply's leading long. The count byte is signed, so 200 on the wire becomes -56.
     */
    override fun parse(dis: DataInputStream): CountBean {
        dis.readLong()
        val count = dis.readByte()
        return CountBean().also {
            it.setTime(itemId)
            it.count = count.toInt()
        }
    }
}
