/*
 * Switches a state for one item under an owner, then reads back two counters and a flag into a
 * ReadActionReporter.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadActionReporter
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10294 10295 15246 切换状态 */
class ForumFollowRequest(
    private val ownerId: Long,
    private val itemId: Long,
    private val enabled: Boolean
) : ServiceRequest<ReadActionReporter>(ServerType.MAIN, 10294, 10295, 15246) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(ownerId)
        dos.writeLong(itemId)
        // enabled is encoded as byte 0 and disabled as 1, matching parse, where a 0 byte reads
        // back as true.
        dos.writeByte(if (enabled) 0 else 1)
    }

    override fun parse(dis: DataInputStream): ReadActionReporter {
        var reporter = ReadActionReporter()
        // The first long is reported as a chapter read. ForumToggleRequest sends the same request
        // layout but reports its first long as a share.
        reporter.reportChapterRead(dis.readLong())
        reporter.reportComment(dis.readLong())
        reporter.reportAutoBuy(dis.readByte().let { it == 0.toByte() })
        return reporter
    }
}
