/*
 * Follows or unfollows one user on behalf of another on the MAIN server and decodes the reply into
 * a ReadActionReporter.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

class FollowUserRequest(
    private val fromId: Long,
    private val toId: Long,
    private val follow: Boolean
) : ServiceRequest<ReadActionReporter>(
    ServerType.MAIN, 10308, 10309, 15256
) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(fromId)
        dos.writeLong(toId)
        // The flag is inverted on the wire: follow true writes 0, follow false writes 1.
        dos.writeByte(if (!follow) 1 else 0)
    }

    /**
     * The reply is two longs then a byte, passed in order to reportShare, reportComment and
     * reportAutoBuy; the last is true when the byte is 0.
     */
    override fun parse(dis: DataInputStream): ReadActionReporter {
        val reporter = ReadActionReporter()
        reporter.reportShare(dis.readLong())
        reporter.reportComment(dis.readLong())
        reporter.reportAutoBuy(dis.readByte().toInt() == 0)
        return reporter
    }
}
