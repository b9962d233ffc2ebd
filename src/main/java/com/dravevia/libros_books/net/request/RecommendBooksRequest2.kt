/*
 * Requests a page of recommended books and splits the decoded entries into ordinary
 * recommendations and a selected book. write sends only the page as a short. parse reads a
 * count-prefixed list of book records in fixed wire order and routes each one by its recommendType
 * byte.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.BookSelection
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10018 获取推荐书籍V2
 */
class RecommendBooksRequest2(
    /**
     * 当前页
     */
    private val page: Int
) : ServiceRequest<BookSelection>(ServerType.MAIN, 10018, 10019, 15028) {
    override fun write(dos: DataOutputStream) {
        dos.writeShort(page)
    }

    /**
     * The echoed page is read only to advance the stream. Entries with recommendType 0 are
     * appended in order. Any other value replaces selectedBook, so when several such entries
     * arrive the last one wins.
     */
    override fun parse(dis: DataInputStream): BookSelection {

        dis.readShort()//当前页
        val count = dis.readShort().toInt()

        val res = BookSelection()
        for (i in 0 until count) {
            val bean = BookBean()
            bean.bookId = dis.readLong()
            bean.bookName = readString(dis, 64)
            bean.bookCover = readFileUrl(dis)
            bean.nickName = readString(dis, 64)
            bean.bookDesc = readString(dis, 3072)
            bean.classification = readString(dis, 64)
            bean.classificationColor = readString(dis, 7)
            bean.isEnd = dis.readByte().toInt().toInt()
            // isUpdate is true only for the byte value 1; both 2 and -1 give false.
            bean.isUpdate = dis.readByte().toInt() == 1
            bean.chapterUpdateTime = dis.readLong()
            bean.readingProgress = dis.readLong()
            bean.readChapter = dis.readLong()
            bean.chapterCount = dis.readLong()
            bean.recommendType = dis.readByte().toInt()//0正常 !0精选推荐
            if (bean.recommendType.toInt() == 0) {
                res.books.add(bean)
            } else {
                res.selectedBook = bean
            }

        }
        return res
    }
}
