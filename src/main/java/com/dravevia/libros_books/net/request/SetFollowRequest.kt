/*
 * Sets or clears a follow on a user ID, sending the flag as one byte, and wraps the reply's long
 * and byte in a ReadActionReporter.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

class SetFollowRequest(private val userId: Long, private val follow: Boolean) :
    ServiceRequest<ReadActionReporter>(
        ServerType.MAIN,
        10336,
        10337,
        15272
    ) {

    override fun write(out: DataOutputStream) {
        out.writeLong(userId)
        // the protocol sends 0 for true and 1 for false
        out.writeByte(if (follow) 0 else 1)
    }

    override fun parse(dis: DataInputStream): ReadActionReporter {
        val reporter = ReadActionReporter()
        reporter.reportShare(dis.readLong())
        // The reply byte follows the same rule as the request: only 0 reports true.
        reporter.reportAutoBuy(dis.readByte().toInt() == 0)
        return reporter
    }
}
