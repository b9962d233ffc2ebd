/*
 * Sends a type as a short plus book and chapter ids, and fills a ReplyStatsList from the reply.
 * After a discarded short it reads a limit and an offset, then a short count of ReplyStats
 * entries, each with nine fields read in order and appended to the list's replyStats.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReplyStats
import com.dravevia.libros_books.net.res.ReplyStatsList
import com.dravevia.libros_books.util.readFileUrl
import java.io.DataInputStream
import java.io.DataOutputStream

//request comment
class CommentListRequest2(private var type: Int, private var bookId: Long, private var chapterId: Long) :
    ServiceRequest<ReplyStatsList>(ServerType.MAIN, 10080, 10081, 15185) {

    override fun write(dos: DataOutputStream) {
        dos.writeShort(type)
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
    }

    override fun parse(dis: DataInputStream): ReplyStatsList? {
        return ReplyStatsList().apply {
            dis.readShort()
            this.setLimit(dis.readLong())
            this.setOffset(dis.readLong())
            val size = dis.readShort()
            // The range 1..size runs size times; for a count of 0 or less it is empty and no
            // entries are read.
            for (i: Int in 1..size!!) {
                val replyStats = ReplyStats()
                replyStats.apply {
                    this.likeCount = dis.readLong()
                    this.setStartTime(dis.readLong())
                    this.replyCount = dis.readLong()
                    this.content = dis.readFileUrl()
                    this.userId = dis.readLong()
                    this.score = dis.readLong()
                    this.setEndTime(dis.readLong())
                    this.setRank(dis.readLong())
                    this.setTotal(dis.readLong())
                }
                this.replyStats.add(replyStats)
            }
        }
    }
}
