/*
 * Searches books by name for one page and decodes a SearchResultBean holding a message, a code and
 * the matching books. write sends the device id, the name and the page. parse reads the header and
 * then a count-prefixed list of book records. The record layout resembles BookPageRequest's but
 * differs in flag order and in how cover is read.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.SearchResultBean
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10258 查询书籍
 */
class SearchBookRequest(
    private val bookName: String,
    /**
     * 当前页
     */
    private val page: Int
) : ServiceRequest<SearchResultBean>(ServerType.MAIN, 10258, 10259, 15036) {
    override fun write(dos: DataOutputStream) {
        writeString(dos, AppPrefs.getDeviceId(), 64)
        // bookName is passed with 64 as its size; how longer names are handled is left to
        // writeString.
        writeString(dos, bookName, 64)
        dos.writeShort(page)
    }


    /**
     * message and code come before the count, so the book list starts only after both. A zero or
     * negative count leaves books empty.
     */
    override fun parse(dis: DataInputStream): SearchResultBean {

        val res = SearchResultBean()
        res.message = readString(dis, 64)
        res.code = dis.readShort().toInt()

        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            val bean = BookBean()
            bean.bookId = dis.readLong()
            bean.bookName = readString(dis, 64)
            bean.bookCover = readFileUrl(dis)
            bean.bookDesc = readString(dis, 3072)
            bean.classificationId = dis.readLong().toInt()
            bean.classification = readString(dis, 64)
            bean.classificationColor = readString(dis, 7)
            bean.score = readString(dis, 8)
            bean.hot = dis.readLong()
            bean.bookReply = dis.readLong()
            bean.bookLove = dis.readLong()
            // isLove is read before isEnd here, the reverse of BookPageRequest. Swapping these
            // lines would mix up the two flags.
            bean.isLove = dis.readByte().toInt().toInt()
            bean.isEnd = dis.readByte().toInt().toInt()
            bean.account = readString(dis, 48)
            bean.nickName = readString(dis, 64)
            // cover is decoded by readString with 128, while bookCover goes through readFileUrl.
            bean.cover = readString(dis, 128)
            bean.isAuthor = dis.readByte().toInt().toInt()
            // Always consumed so the next record starts in the right place. An empty string leaves
            // labelList as is; otherwise it is parsed as a JSON array of LabelBean.
            readString(dis, 2048).let {
                if (it.isNotEmpty()) {
                    bean.labelList = GsonUtils.fromJson(it, GsonUtils.getListType(LabelBean::class.java))
                }
            }
            res.books.add(bean)
        }
        return res
    }
}
