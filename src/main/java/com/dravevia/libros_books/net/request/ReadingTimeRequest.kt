/*
 * Sends book, chapter and user ids as three longs. The three longs of the reply are fed, in order,
 * into a new ReadTimeReporter as read time, word count and chapter count.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadTimeReporter
import java.io.DataInputStream
import java.io.DataOutputStream

class ReadingTimeRequest(
    private var bookId: Long,
    private var chapterId: Long,
    private var userId: Long
) : ServiceRequest<ReadTimeReporter?>(ServerType.MAIN, 10038, 10039, 15167) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        dos.writeLong(userId)
    }

    override fun parse(dis: DataInputStream): ReadTimeReporter {
        val stats = ReadTimeReporter()
        // These calls must follow the reply order; swapping two of them would give each counter
        // the other's value.
        stats.reportReadTime(dis.readLong())
        stats.reportWordCount(dis.readLong())
        stats.reportChapterCount(dis.readLong())
        return stats
    }
}
