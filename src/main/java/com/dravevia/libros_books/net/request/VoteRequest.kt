/*
 * Sends a vote, or its removal, for a target and a user, with the flag as one byte. It wraps the
 * reply's two longs and one byte in a ReadActionReporter.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

class VoteRequest(private val targetId: Long, private val userId: Long, private val follow: Boolean) :
    ServiceRequest<ReadActionReporter>(
        ServerType.MAIN, 10276, 10277, 15233
    ) {

    override fun write(out: DataOutputStream) {
        // The user ID is written before the target ID, the reverse of the constructor's parameter
        // order.
        out.writeLong(userId)
        out.writeLong(targetId)
        // the protocol sends 0 for true and 1 for false
        out.writeByte(if (follow) 0 else 1)
    }

    override fun parse(dis: DataInputStream): ReadActionReporter {
        val reporter = ReadActionReporter()
        reporter.reportChapterRead(dis.readLong())
        reporter.reportBookView(dis.readLong())
        reporter.reportAutoBuy(dis.readByte().toInt() == 0)
        return reporter
    }
}
