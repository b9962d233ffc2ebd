/*
 * Requests banner entries by device id and a type byte, then places each decoded BannerBean into a
 * BookListResult bucket chosen by a category byte read from the stream.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BannerBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.BookListResult
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class NoticeListRequest(private val type: Int) : ServiceRequest<BookListResult?>(ServerType.MAIN, 10512, 10513, 15000) {
    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeByte(type)
    }

    override fun parse(dis: DataInputStream): BookListResult {
        // count is a signed short, so zero or a negative value reads no entries and returns an
        // empty result.
        val count = dis.readShort().toInt()
        val result = BookListResult()
        for (i in 0 until count) {
            val book = BannerBean()
            book.id = dis.readLong()
            book.img = readFileUrl(dis)
            book.title = readString(dis, 128)
            book.url = PacketUtils.readShortPaddedString(dis, 128)
            book.type = dis.readByte().toInt().toInt()
            // bType sits between type and bookId in the stream and is used only to choose the
            // bucket below. It is not stored on the BannerBean.
            val bType = dis.readByte()
            book.bookId = dis.readLong()
            book.nickName = PacketUtils.readShortPaddedString(dis, 64)
            book.showBooks = dis.readByte().toInt().toInt()
            // The buckets are 1 for recent, 2 for hot, 3 for the single book field and 4 for new.
            // With several type-3 entries the last one wins. Any other value is still fully read,
            // which keeps the stream aligned, but the entry is dropped.
            if (bType.toInt() == 1) {
                result.recentBooks.add(book)
            } else if (bType.toInt() == 2) {
                result.hotBooks.add(book)
            } else if (bType.toInt() == 3) {
                result.book = book
            } else if (bType.toInt() == 4) {
                result.newBooks.add(book)
            }
        }
        return result
    }
}
