/*
 * Sends a book id and fills a ReplyStats from the reply: like count, start time, reply count, then
 * content read through readFileUrl.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReplyStats
import com.dravevia.libros_books.util.readFileUrl
import java.io.DataInputStream
import java.io.DataOutputStream

//request book info
class BookInfoRequest(private var bookId: Long) :
    ServiceRequest<ReplyStats>(ServerType.MAIN, 10120, 10121, 15213) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
    }

    /**
     * Fields must be read in exactly this order, since each read advances the stream past the
     * previous value.
     */
    override fun parse(dis: DataInputStream): ReplyStats? {
        val replyStats = ReplyStats()
        replyStats.likeCount = dis.readLong()
        replyStats.setStartTime(dis.readLong())
        replyStats.replyCount = dis.readLong()
        replyStats.content = dis.readFileUrl()
        return replyStats
    }
}
