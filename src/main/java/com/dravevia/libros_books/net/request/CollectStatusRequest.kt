/*
 * Sends user, book and chapter ids with a one-byte status, and hands the reply to a
 * ReadActionReporter: three longs go to its report methods, then a flag byte.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

//collect
class CollectStatusRequest(
    private var userId: Long,
    private var bookId: Long,
    private var chapterId: Long,
    private var status: Int
) : ServiceRequest<ReadActionReporter>(ServerType.MAIN, 9508, 9509, 15024) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(userId)
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        dos.writeByte(status)
    }

    override fun parse(dis: DataInputStream): ReadActionReporter? {
        return ReadActionReporter().apply {
            this.reportBookView(dis.readLong())
            this.reportComment(dis.readLong())
            this.reportReward(dis.readLong())
            // The auto-buy flag is true only when the byte is exactly 1.
            this.reportAutoBuy(dis.readByte().toInt() == 1)
        }
    }
}
