/*
 * Sends a book ID and then a user ID, and reads back a duration and then a timestamp into a
 * DurationBean. Because all four values are plain longs, swapping either pair would silently
 * exchange their values.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.DurationBean
import java.io.DataInputStream
import java.io.DataOutputStream

class TwoLongRequest(private val bookId: Long, private val userId: Long) : ServiceRequest<DurationBean>(
    ServerType.MAIN, 9624, 9625, 15085
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(userId)
    }

    override fun parse(dis: DataInputStream): DurationBean {
        val duration = dis.readLong()
        val timestamp = dis.readLong()
        val bean = DurationBean()
        bean.duration = duration
        bean.setTime(timestamp)
        return bean
    }
}
