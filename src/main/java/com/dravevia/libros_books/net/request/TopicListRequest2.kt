/*
 * Fetches a reading summary: a total followed by a short-counted list of ReadRecord entries, each
 * read as two longs, two strings and a byte.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadRecord
import com.dravevia.libros_books.net.res.ReadSummary
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class TopicListRequest2 : ServiceRequest<ReadSummary>(
    ServerType.MAIN,
    10082,
    10083,
    15187
) {
    override fun write(dos: DataOutputStream) {
        // No request body
    }

    override fun parse(dis: DataInputStream): ReadSummary {
        val summary = ReadSummary()
        summary.total = dis.readLong()
        val recordCount = dis.readShort().toInt()
        // The 1..recordCount range runs recordCount times, and not at all when the count is zero
        // or negative.
        for (i in 1..recordCount) {
            val record = ReadRecord()
            record.duration = dis.readLong()
            record.timestamp = dis.readLong()
            record.title = dis.readString(64)
            record.name = dis.readString(3072)
            record.count = dis.readByte().toInt()
            summary.records.add(record)
        }
        return summary
    }
}
