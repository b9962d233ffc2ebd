/*
 * Sends the device id, user, book and chapter ids and a page size, and builds a ReadingSummary
 * from the reply. The reply holds three leading longs, a record time, a record count, then a short
 * size followed by that many records. Each ReadingRecord is filled partly from the leading values
 * and partly from its own fields, and the summary gathers the totals and the list.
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

class ChapterListRequest2(
    private var userId: Long,
    private var bookId: Long,
    private var chapterId: Long,
    private var pageSize: Int
) :
    ServiceRequest<ReadingSummary>(ServerType.MAIN, 10102, 10103, 15201) {
    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(userId)
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        // The page size goes out as a short, so only its low 16 bits are sent; 70000 would arrive
        // as 4464.
        dos.writeShort(pageSize)
    }

    override fun parse(dis: DataInputStream): ReadingSummary {
        val totalReadTime: Long = dis.readLong()
        val totalWords: Long = dis.readLong()
        val totalBooks: Long = dis.readLong()
        val records: MutableList<ReadingRecord> = mutableListOf()
        val recordTime: Long = dis.readLong()
        // recordCount is kept for the summary and is separate from the size that drives the loop
        // below.
        val recordCount: Short = dis.readShort()
        val size: Short = dis.readShort()
        for (i in 0 until size) {
            val readingRecord = ReadingRecord().apply {
                this.readDuration = totalWords.toLong()
                this.chapterTotal = totalBooks.toLong()
                this.wordTotal = dis.readLong()
                this.chapterTitle = dis.readString(48)
                this.bookName = dis.readString(64)
                this.author = dis.readFileUrl()
                this.description = dis.readString(2048)
                this.setCount(dis.readLong())
                this.timestamp = dis.readLong()
                this.status = dis.readByte().toInt()
                this.setRemark(dis.readString(48))
                this.categoryName = dis.readString(64)
            }
            records.add(readingRecord)
        }
        // The summary is built only after the loop, so every record has been consumed from the
        // stream before it is returned.
        return ReadingSummary().apply {
            this.totalReadTime = totalReadTime
            this.totalWords = totalWords
            this.totalBooks = totalBooks
            this.records = records
            this.recordTime(recordTime)
            this.recordCount(recordCount.toInt())
        }
    }
}
