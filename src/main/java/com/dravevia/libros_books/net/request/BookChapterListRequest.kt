/*
 * Requests a book's chapter list and caches it. write sends the device id as a 64-wide padded
 * string followed by the book id. parse reads the book id sent back by the server, a short count
 * and that many chapter records. The chapters are saved through AppPrefs.setBookChapters under
 * that returned id before being returned inside a BookBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class BookChapterListRequest(private val bookId: Long) :
    ServiceRequest<BookBean>(ServerType.MAIN, 0x2639, 0x2640, 0x3B05) {

    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        PacketUtils.writeShortPaddedString(dos, deviceId, 64)
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): BookBean {
        val book = BookBean()
        val chapters = ArrayList<BookChapterBean>()
        val id = dis.readLong()
        // If the count arrives as a negative short, `0 until count` is empty, so no chapters are
        // read and an empty list is still cached and returned.
        val count = dis.readShort()
        for (i in 0 until count) {
            val chapter = BookChapterBean()
            chapter.chapterId = dis.readLong()
            // Every chapter takes the book id read from the reply, not the constructor's bookId.
            chapter.bookId = id
            chapter.chapter = dis.readLong()
            val title = PacketUtils.readShortPaddedString(dis, 256)
            chapter.title = title
            chapter.price = dis.readLong().toInt()
            chapter.isBuy = dis.readByte().toInt().toInt()
            chapters.add(chapter)
        }
        book.bookChapterList = chapters
        book.bookId = id
        AppPrefs.setBookChapters(id, chapters)
        return book
    }
}
