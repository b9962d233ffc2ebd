/*
 * Fetches the bookmarks of one book from the MAIN server. write sends the book id, and parse
 * builds a BookmarkBean per reply record, decoding each record's embedded JSON into a Bookmark
 * with Gson.
 */
package com.dravevia.libros_books.net.request

import com.google.gson.Gson
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Bookmark
import com.dravevia.libros_books.bean.BookmarkBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class ChapterBookmarksRequest(private val bookId: Long) : ServiceRequest<List<BookmarkBean>>(
    ServerType.MAIN, 10112, 10113, 15207
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): List<BookmarkBean> {
        // The book id appears once at the top of the reply, not inside each record, so it is read
        // before the size and copied into every bean.
        val retBookId = dis.readLong()
        val listSize = dis.readShort().toInt()
        val result = ArrayList<BookmarkBean>()

        for (i in 0 until listSize) {
            val bean = BookmarkBean().apply {
                // this here is the BookmarkBean receiver of apply, not the request's own bookId
                // property.
                this.bookId = retBookId
                chapterId = dis.readLong()
                chapter = dis.readLong()
                chapterName = dis.readString(256)
                bookmarkId = dis.readLong()
                
                val mJson = dis.readString(1024)
                // A new Gson instance parses each record's JSON string; createTime is read after
                // the JSON because that is its position in the stream.
                bookmark = Gson().fromJson(mJson, Bookmark::class.java)
                
                createTime = dis.readLong()
            }
            result.add(bean)
        }
        return result
    }
}
