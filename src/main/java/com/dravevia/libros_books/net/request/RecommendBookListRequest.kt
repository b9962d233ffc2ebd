/*
 * Requests a page of recommended books for this device and decodes each entry into a BookBean,
 * including author fields and an optional JSON label list. Every field is read in a fixed order
 * with fixed width arguments. Adding or reordering a field on either side misaligns every later
 * book.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class RecommendBookListRequest(private val type: Int, private val page: Int) :
    ServiceRequest<List<BookBean?>>(ServerType.MAIN, 10244, 10245, 15030) {
    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeByte(type)
        // writeShort sends only the low 16 bits of page, so 40000 would be read as -25536 by a
        // signed short reader.
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): List<BookBean?> {
        // A byte and a short come before the count and are consumed only to reach it.
        dis.readByte()
        dis.readShort()

        val count = dis.readShort().toInt()
        val books = ArrayList<BookBean?>()
        for (i in 0 until count) {
            val book = BookBean()
            book.bookId = dis.readLong()
            book.bookName = readString(dis, 64)
            book.bookCover = readFileUrl(dis)
            book.bookDesc = readString(dis, 3072)
            // The id arrives as a long and toInt keeps only its low 32 bits.
            book.classificationId = dis.readLong().toInt()
            book.classification = readString(dis, 64)
            book.classificationColor = readString(dis, 7)
            book.score = readString(dis, 8)
            book.hot = dis.readLong()
            book.bookReply = dis.readLong()
            book.bookLove = dis.readLong()
            book.isLove = dis.readByte().toInt().toInt()
            book.isEnd = dis.readByte().toInt().toInt()

            book.account = readString(dis, 48)

            book.nickName = readString(dis, 64)

            book.cover = readString(dis, 128)
            book.isAuthor = dis.readByte().toInt().toInt()
            val labels = readString(dis, 2048)
            // An empty label string leaves labelList at the BookBean default. Otherwise Gson
            // parses the string as a list of LabelBean.
            if (labels.length > 0) {
                book.labelList = GsonUtils.fromJson<ArrayList<LabelBean>>(labels, GsonUtils.getListType(LabelBean::class.java))
            }
            book.isWinning = dis.readByte().toInt().toInt()
            book.searchCount = dis.readLong()
            books.add(book)
        }
        return books
    }
}
