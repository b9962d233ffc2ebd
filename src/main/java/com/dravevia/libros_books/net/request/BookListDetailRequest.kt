/*
 * Loads one book list by its ID. The response holds the list header, then a count and that many
 * book entries, which are appended to the header's books. Both parts are decoded strictly in wire
 * order, so the header must be fully consumed before the item count is read.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookListDetailRequest(private val bookListId: Long) : ServiceRequest<BookListBean>(
    ServerType.MAIN, 10274, 10275, 15231
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookListId)
    }

    override fun parse(dis: DataInputStream): BookListBean {
        val bean = BookListBean().apply {
            account = readString(dis, 48)
            nickName = readString(dis, 64)
            cover = readFileUrl(dis)
            // isAuthor keeps the raw byte as an Int instead of mapping it to a boolean.
            isAuthor = dis.readByte().toInt()
            bookListID = dis.readLong()
            title = readString(dis, 256)
            bookListDesc = readString(dis, 3072)
            loveCount = dis.readLong()
            replyCount = dis.readLong()
            followCount = dis.readLong()
            // Each of these three flags is true only when its byte is 0; any other value gives
            // false.
            isLove = dis.readByte().toInt() == 0
            isFollow = dis.readByte().toInt() == 0
            isPublic = dis.readByte().toInt() == 0
        }
        val itemCount = dis.readShort().toInt()
        for (i in 0 until itemCount) {
            // The book ID is the first long of each entry and is read to construct the item before
            // the rest of its fields.
            val item = BookListItemBean(dis.readLong()).apply {
                account = readString(dis, 48)
                author = readString(dis, 64)
                cover = readString(dis, 128)
                bookName = readString(dis, 64)
                bookCover = readFileUrl(dis)
                classificationID = dis.readLong()
                classification = readString(dis, 64)
                classificationColor = readString(dis, 7)
                isCollection = dis.readByte().toInt() == 0
                level = dis.readLong()
                desc = readString(dis, 3072)
                loveCount = dis.readLong()
                isLove = dis.readByte().toInt() == 0
            }
            bean.books.add(item)
        }
        return bean
    }
}
