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
    /**
     * Device id, type byte and page short must stay in this order.
     */
    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeByte(type)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): List<BookBean?> {
        // Skips the echoed type and page.
        dis.readByte()
        dis.readShort()

        val count = dis.readShort().toInt()
        val books = ArrayList<BookBean?>()
        for (i in 0..<count) {
            val book = BookBean()
            book.setBookId(dis.readLong())
            book.setBookName(readString(dis, 64))
            book.setBookCover(readFileUrl(dis))
            book.setBookDesc(readString(dis, 3072))
            // Here the classification id comes before its name and color, unlike the user book
            // list. The id is cut from long to Int.
            book.setClassificationId(dis.readLong().toInt())
            book.setClassification(readString(dis, 64))
            book.setClassificationColor(readString(dis, 7))
            book.setScore(readString(dis, 8))
            book.setHot(dis.readLong())
            book.setBookReply(dis.readLong())
            book.setBookLove(dis.readLong())
            // Love is read before end, the reverse of the user book list.
            book.setLove(dis.readByte())
            book.setEnd(dis.readByte())

            book.setAccount(readString(dis, 48))

            book.setNickName(readString(dis, 64))

            // This cover is read as a plain string, not with readFileUrl.
            book.setCover(readString(dis, 128))
            book.setAuthor(dis.readByte())
            val labels = readString(dis, 2048)
            // An empty label string leaves the label list unset.
            if (labels.length > 0) {
                book.setLabelList(GsonUtils.fromJson<ArrayList<LabelBean?>>(labels, GsonUtils.getListType(LabelBean::class.java)))
            }
            // These two fields come after the labels, so they must stay last.
            book.winning = dis.readByte()
            book.searchCount = dis.readLong()
            books.add(book)
        }
        return books
    }
}
