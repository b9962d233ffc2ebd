/*
 * Requests a page of books belonging to an account and decodes each into a BookBean with its
 * cover, category, counters, draft and chapter data and optional labels. Reads are positional, and
 * the order differs from the recommended book list. Here the classification name and colour come
 * before its id, so the two parsers cannot share a layout.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class UserBookListRequest(
    private val account: String,
    private val page: Int
) : ServiceRequest<List<BookBean>>(ServerType.MAIN, 9842, 9843, 15127) {

    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, account, 48)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): List<BookBean> {
        // A 48-width string and a short come before the count and are consumed only to reach it.
        PacketUtils.readShortPaddedString(dis, 48)
        dis.readShort()

        val count = dis.readShort().toInt()
        val books = ArrayList<BookBean>()
        for (i in 0 until count) {
            val book = BookBean()

            book.bookId = dis.readLong()
            book.bookName = PacketUtils.readShortPaddedString(dis, 64)
            var cover = PacketUtils.readShortPaddedString(dis, 128)
            // fid keeps the raw cover path, while bookCover gets the full address. For a path
            // "abc", bookCover is the FILE host string followed by "/abc".
            book.fid = cover
            cover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + cover
            book.bookCover = cover
            book.bookDesc = PacketUtils.readShortPaddedString(dis, 3072)

            book.classification = PacketUtils.readShortPaddedString(dis, 64)
            book.classificationColor = PacketUtils.readShortPaddedString(dis, 7)
            book.classificationId = dis.readLong().toInt()
            book.score = PacketUtils.readShortPaddedString(dis, 8)
            book.hot = dis.readLong()
            book.bookReply = dis.readLong()
            book.bookLove = dis.readLong()

            book.isEnd = dis.readByte().toInt().toInt()
            // The byte between isEnd and isLove is skipped without being stored.
            dis.readByte()

            book.isLove = dis.readByte().toInt().toInt()

            book.draftCount = dis.readLong()

            book.chapterCount = dis.readLong()
            book.chapterUpdateTime = dis.readLong()
            val label = PacketUtils.readShortPaddedString(dis, 2048)
            // Labels are parsed only when the string is non-empty; an empty string leaves
            // labelList unchanged.
            if (label.length > 0) {
                book.labelList = GsonUtils.fromJson<ArrayList<LabelBean>>(label, GsonUtils.getListType(LabelBean::class.java))
            }

            books.add(book)
        }
        return books
    }
}
