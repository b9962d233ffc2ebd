/*
 * Requests one page of a book list's reading entries by list ID and page number. The response
 * starts with three totals stored on the summary, followed by a count and that many records
 * appended to summary.records. The totals must be read first because they come first on the wire.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookListItemsRequest(private val bookListId: Long, private val pageNo: Long) : ServiceRequest<ReadingSummary>(
    ServerType.MAIN, 10116, 10117, 15209
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookListId)
        dos.writeLong(pageNo)
    }

    override fun parse(dis: DataInputStream): ReadingSummary {
        val summary = ReadingSummary()
        summary.totalBooks = dis.readLong()
        summary.totalReadTime = dis.readLong()
        summary.totalWords = dis.readLong()
        // readShort is signed, so any count from -32768 to 0 yields an empty records list.
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val record = ReadingRecord().apply {
                readDuration = summary.totalReadTime
                wordTotal = dis.readLong()
                chapterTotal = summary.totalWords
                chapterTitle = readString(dis, 48)
                bookName = readString(dis, 64)
                author = readFileUrl(dis)
                description = readString(dis, 2048)
                setCount(dis.readLong())
                timestamp = dis.readLong()
                // status keeps the raw signed byte as an Int, so its values range from -128 to
                // 127.
                status = dis.readByte().toInt()
            }
            summary.records.add(record)
        }
        return summary
    }
}
