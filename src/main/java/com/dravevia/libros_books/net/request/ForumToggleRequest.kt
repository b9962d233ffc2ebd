/*
 * Switches a state for one item under an owner, using the same request layout as
 * ForumFollowRequest, and reports the reply to a ReadActionReporter.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10342 10343 15279 切换状态 */
class ForumToggleRequest(
    private val ownerId: Long,
    private val itemId: Long,
    private val enabled: Boolean
) : ServiceRequest<ReadActionReporter>(ServerType.MAIN, 10342, 10343, 15279) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(ownerId)
        dos.writeLong(itemId)
        // A true enabled sends byte 0 and a false one sends 1.
        dos.writeByte(if (enabled) 0 else 1)
    }

    override fun parse(dis: DataInputStream): ReadActionReporter {
        var reporter = ReadActionReporter()
        // The order matters: the share count comes first, then the comment count, then a flag byte
        // where 0 means true for reportAutoBuy.
        reporter.reportShare(dis.readLong())
        reporter.reportComment(dis.readLong())
        reporter.reportAutoBuy(dis.readByte().let { it == 0.toByte() })
        return reporter
    }
}
