/*
 * Fetches reading records for a book, chapter, page and type, sent after the padded device id.
 * parse reads three long totals and two shorts, then a list of records. It assembles these into a
 * ReadingSummary. Only the second short controls how many records are read; the first is handed to
 * the summary unchanged.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class ChapterPageRequest(
    private val bookId: Long,
    private val chapterId: Long,
    private val page: Int,
    private val type: Int
) : ServiceRequest<ReadingSummary>(ServerType.MAIN, 0x2732, 0x2733, 0x3B3B) {

    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        PacketUtils.writeShortPaddedString(dos, deviceId, 64)
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        dos.writeShort(page)
        // writeByte sends the low 8 bits of type, and the preceding writeShort sends the low 16
        // bits of page.
        dos.writeByte(type)
    }

    override fun parse(dis: DataInputStream): ReadingSummary {
        val totalBooks = dis.readLong()
        val readTime = dis.readLong()
        val totalWords = dis.readLong()
        // This value is read here but never drives the loop; it only reaches summary.recordCount
        // at the end.
        val recordCount = dis.readShort()
        val count = dis.readShort()
        val records = ArrayList<ReadingRecord>()
        for (i in 0 until count) {
            val record = ReadingRecord()
            // Every record gets the same top-level readTime as its duration. No per-record
            // duration is read.
            record.readDuration = readTime
            record.wordTotal = dis.readLong()
            record.chapterTotal = dis.readLong()
            record.lastReadTime = dis.readLong()
            record.setNote(readString(dis, 256))
            record.chapterTitle = readString(dis, 48)
            record.bookName = readString(dis, 64)
            // The author field is read with readFileUrl, the same reader used elsewhere for cover
            // images.
            record.author = readFileUrl(dis)
            record.description = readString(dis, 2048)
            record.setCount(dis.readLong())
            record.timestamp = dis.readLong()
            record.status = dis.readByte().toInt()
            record.setRemark(readString(dis, 48))
            record.categoryName = readString(dis, 64)
            records.add(record)
        }
        val summary = ReadingSummary()
        summary.totalReadTime = readTime
        summary.totalWords = totalWords
        summary.totalBooks = totalBooks
        summary.records = records
        // recordCount is set through a method call with the first short, so it can differ from
        // records.size.
        summary.recordCount(recordCount.toInt())
        return summary
    }
}
