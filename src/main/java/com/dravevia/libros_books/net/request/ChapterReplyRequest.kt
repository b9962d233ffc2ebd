/*
 * Submits a chapter reading entry and builds a ReadingDetailBean from the reply. The entry holds a
 * book, a chapter, two times and content. The reply gives seven longs. parse spreads those longs,
 * the caller's content and the fields of the current user from UserSession across a Discussion, a
 * ReadingRecord and the returned bean. Which reply value fills which field is set out only by the
 * assignments in parse, not by the names.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.net.res.ReadingRecord
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10098 新增章节阅读
 */
class ChapterReplyRequest(
    private val bookId: Long,
    private val chapterId: Long,
    private val startTime: Long,
    private val endTime: Long,
    private val content: String
) : ServiceRequest<ReadingDetailBean>(ServerType.MAIN, 10098, 10099, 15197) {
    /**
     * title is always empty, so the 128-size title slot is written with an empty string.
     */
    private val title = ""

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        // the fourth constructor argument is sent before the third
        dos.writeLong(endTime)
        dos.writeLong(startTime)
        PacketUtils.writeShortPaddedString(dos, title, 128)
        PacketUtils.writeShortPaddedString(dos, content, 2048)

    }

    /**
     * Reads seven longs in wire order and discards the sixth. The locals shadow the constructor
     * properties. Inside apply, content means the receiver's field, so the request's text is
     * reached through this@ChapterReplyRequest.
     */
    override fun parse(dis: DataInputStream): ReadingDetailBean {
        val bookId = dis.readLong()
        val chapterId = dis.readLong()
        val startTime = dis.readLong()
        val endTime = dis.readLong()
        val chapterNumber = dis.readLong()
        dis.readLong()
        val forumId = dis.readLong()
        // The user is fetched once and copied into both the Discussion and the ReadingRecord.
        val user = UserSession.getCurrentUser()
        // forumType is fixed at 1 for every comment built here, and commitTime takes the fifth
        // reply long.
        val comment = Discussion().apply {
            forumType = 1
            commitTime = chapterNumber
            id = forumId
            this.chapterID = chapterId
            this.bookId = bookId
            content = this@ChapterReplyRequest.content
            user.also {
                account = it.account
                isAuthor = it.isAuthor
                cover = it.cover
                nickName = it.nickName
            }
        }
        val readingRecord = ReadingRecord().apply {
            this.wordTotal = forumId
            this.readDuration = bookId
            this.chapterTotal = chapterId
            this.setCount(chapterNumber)
            description = this@ChapterReplyRequest.content
            chapterTitle = user.account
            bookName = user.nickName
            author = user.cover
        }
        // Links the comment and the reading record. Its numbers follow the local assignments, so
        // setId gets the reply's fourth long and startTime gets the reply's first long.
        return ReadingDetailBean().apply {
            setId(endTime)
            this.startTime = bookId
            this.endTime = chapterId
            chapter = comment
            duration = startTime
            progress = readingRecord
        }
    }
}
