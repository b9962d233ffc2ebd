/*
 * Fetches one page of books for a category id, tagged with the device id, and decodes the reply
 * into a ListBean of BookBean. write sends the device id, the category id and the page. parse
 * walks a count-prefixed list and reads each book's fields strictly in wire order, ending with an
 * optional JSON label list.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10514 活动(专题页)
 */
class BookPageRequest(
    private val categoryId: Long,
    /**
     * 当前页
     */
    private val page: Int

) : ServiceRequest<ListBean<BookBean>>(ServerType.MAIN, 10514, 10515, 15305) {
    /**
     * page goes out through writeShort, which keeps only the low 16 bits, so 65536 is sent as 0.
     */
    override fun write(dos: DataOutputStream) {
        writeString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(categoryId)
        dos.writeShort(page)
    }


    /**
     * The leading long is read and dropped only to advance the stream. count comes from a signed
     * short, so zero or a negative value gives an empty list.
     */
    override fun parse(dis: DataInputStream): ListBean<BookBean> {
        dis.readLong()
        val res = ListBean<BookBean>()
        res.page = dis.readShort().toInt()
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val bean = BookBean()

            bean.bookId = dis.readLong()
            bean.bookName = readString(dis, 64)
            bean.bookCover = readFileUrl(dis)
            bean.bookDesc = readString(dis, 3072)
            // The id arrives as a long but is truncated to Int, so values beyond Int range lose
            // their high bits.
            bean.classificationId = dis.readLong().toInt()
            bean.classification = readString(dis, 64)
            bean.classificationColor = readString(dis, 7)
            bean.score = readString(dis, 8)
            bean.hot = dis.readLong()
            bean.bookReply = dis.readLong()
            bean.bookLove = dis.readLong()
            bean.isEnd = dis.readByte().toInt().toInt()
            bean.isLove = dis.readByte().toInt().toInt()
            bean.account = readString(dis, 48)
            bean.nickName = readString(dis, 64)
            bean.cover = readFileUrl(dis)
            bean.isAuthor = dis.readByte().toInt().toInt()
            // The label string is always read to keep later records aligned. An empty string
            // leaves labelList untouched; otherwise it is parsed as a JSON array of LabelBean.
            readString(dis, 2048).let {
                if (it.isNotEmpty()) {
                    bean.labelList = GsonUtils.fromJson(it, GsonUtils.getListType(LabelBean::class.java))

                }
            }
            res.list.add(bean)
        }
        return res
    }
}
