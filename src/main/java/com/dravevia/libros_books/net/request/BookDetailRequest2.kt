/*
 * Fetches one book's full detail record. write sends the padded device id, the book id and a scope
 * byte. parse reads a fixed sequence of fields into a single BookBean: the book, its
 * classification, its counters, its author and user-specific flags, and an action entry.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookDetailRequest2(
    private val bookId: Long,
    private val scope: Int
) : ServiceRequest<BookBean>(ServerType.MAIN, 0x2802, 0x2803, 0x3A9C) {

    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeLong(bookId)
        // writeByte keeps only the low 8 bits of scope, so 256 is sent as 0 and 300 as 44.
        dos.writeByte(scope)
    }

    override fun parse(dis: DataInputStream): BookBean {
        val book = BookBean()
        // Each read advances the stream, so the field order here must match the reply exactly.
        // Dropping or reordering one read shifts every later field.
        book.bookId = dis.readLong()
        book.bookName = readString(dis, 64)
        book.bookCover = readFileUrl(dis)
        book.bookDesc = readString(dis, 3072)
        // toInt keeps the low 32 bits of the wire long, so ids above Int.MAX_VALUE change value.
        book.classificationId = dis.readLong().toInt()
        book.classification = readString(dis, 64)
        book.classificationColor = readString(dis, 7)
        book.score = readString(dis, 8)
        book.scoreCount = dis.readLong()
        book.hot = dis.readLong()
        book.bookReply = dis.readLong()
        book.bookLove = dis.readLong()
        book.isLove = dis.readByte().toInt().toInt()
        book.isEnd = dis.readByte().toInt().toInt()
        book.chapterCount = dis.readLong()
        book.chapterUpdateTime = dis.readLong()
        book.isBookshelf = dis.readByte().toInt().toInt()
        book.account = readString(dis, 48)
        book.nickName = readString(dis, 64)
        book.cover = readFileUrl(dis)
        book.isAuthor = dis.readByte().toInt().toInt()
        // myScore is the only two-byte numeric field in this reply.
        book.myScore = dis.readShort().toInt()
        book.searchCount = dis.readLong()
        book.day7Hot = dis.readLong()
        book.isWinning = dis.readByte().toInt().toInt()
        book.isFollow = dis.readByte().toInt().toInt()
        book.shareCount = dis.readLong()
        book.bookShelfCount = dis.readLong()
        book.actionId = dis.readLong()
        book.actionTitle = readString(dis, 128)
        book.actionUrl = readString(dis, 128)
        return book
    }
}
