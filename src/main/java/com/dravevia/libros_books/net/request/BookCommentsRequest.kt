/*
 * Builds the request for a page of a book's comments and decodes the reply into a
 * ReplyListResponse. write sends the device id, book id, sort order and page. parse reads an
 * echoed header and then a counted run of Discussion records, so every read must keep the exact
 * order and width the server sends.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReplyListResponse
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookCommentsRequest(
    private val bookId: Long,
    private val page: Int,
    private val orderType: Int
) : ServiceRequest<ReplyListResponse>(
    ServerType.MAIN,
    10066,
    10067,
    15175
) {
    /**
     * orderType goes out as one byte and page as two, so only their low 8 and 16 bits reach the
     * server.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeString(AppPrefs.getDeviceId(), 64)
        dos.writeLong(bookId)
        dos.writeByte(orderType)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ReplyListResponse {
        val response = ReplyListResponse()
        response.bookID = dis.readLong()
        response.orderType = dis.readByte().toInt()
        response.page = dis.readShort().toInt()
        // The count is a signed short; a value of zero or below leaves the list empty.
        val replyCount = dis.readShort().toInt()
        for (i in 0 until replyCount) {
            val discussion = Discussion()
            // Each comment takes its book id from the echoed header, not from the constructor's
            // bookId.
            discussion.bookId = response.bookID
            discussion.id = dis.readLong()
            discussion.account = dis.readString(48)
            discussion.nickName = dis.readString(64)
            discussion.cover = dis.readFileUrl()
            discussion.content = dis.readString(2048)
            discussion.commitTime = dis.readLong()
            discussion.loveCount = dis.readLong()
            discussion.isLove = dis.readByte().toInt()
            discussion.replyCount = dis.readLong()
            response.list.add(discussion)
        }
        return response
    }
}
