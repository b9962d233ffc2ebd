/*
 * Requests one book's detail by device id and book id, then decodes the reply into a BookBean with
 * counters, scores and a trailing label list. write and parse mirror a fixed binary layout read
 * strictly in sequence. A wrong type or size on one field shifts every field read after it.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10390 10391 15087 书籍详情（含统计、标签） */
class BookDetailRequest3(
    private val bookId: Long,
) : ServiceRequest<BookBean>(ServerType.MAIN, 10390, 10391, 15087) {

    /**
     * The device id goes first with the size argument 64, then the book id as an 8-byte long; the
     * server reads them in this order.
     */
    override fun write(dos: DataOutputStream) {
        var deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): BookBean {
        var bean = BookBean()

        bean.bookId = dis.readLong()
        bean.bookName = readString(dis, 64)
        var fid = readString(dis, 128)
        bean.fid = fid
        // The cover URL is the file server host joined to the raw fid with a slash, so host H and
        // fid f give H/f. The raw fid is also kept on the bean.
        bean.bookCover =
            ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + fid
        bean.bookDesc = readString(dis, 3072)
        bean.classification = readString(dis, 64)
        bean.classificationColor = readString(dis, 7)
        // It arrives as a long but is stored as an Int, so values outside the Int range wrap.
        bean.classificationId = dis.readLong().toInt()
        bean.isEnd = dis.readByte().toInt()
        bean.createTime = dis.readLong()
        bean.chapterUpdateTime = dis.readLong()
        bean.draftCount = dis.readLong()
        bean.checkCount = dis.readLong()
        bean.publishCount = dis.readLong()
        bean.autoUpdate = dis.readByte().toInt()
        bean.interval = dis.readByte().toInt()
        bean.quantity = dis.readByte().toInt()
        bean.score = readString(dis, 8)
        bean.scoreCount = dis.readLong()
        bean.newScoreCount = dis.readLong()
        bean.forumCount = dis.readLong()
        bean.followForumCount = dis.readLong()
        bean.readCount = dis.readLong()
        bean.hot = dis.readLong()
        bean.bookReply = dis.readLong()
        bean.bookLove = dis.readLong()
        bean.actionId = dis.readLong()
        bean.actionTitle = readString(dis, 128)
        bean.actionUrl = readString(dis, 128)

        // Labels follow every fixed field. A count of 3 reads three id-and-name pairs, and a zero
        // or negative count gives an empty range and leaves labelList untouched.
        var len = dis.readShort()
        for (i in 0 until len) {
            var lbl = LabelBean()
            lbl.lableid = dis.readLong()
            lbl.lable = readString(dis, 128)
            bean.labelList.add(lbl)
        }

        return bean
    }
}
