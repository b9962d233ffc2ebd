/*
 * Fetches the chapters of a book for a given chapter type and builds a ChapterListResponse. The
 * reply carries the book id and chapter type once, then the highest chapter number, then a counted
 * list of chapter records. When type 2 is asked for, a type-0 record whose chapterId matches an
 * earlier entry is attached to that entry as changeChapter and is not listed on its own.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ChapterListResponse
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10376 10377 15171 章节列表（含审核状态） */
class ChapterListRequest(
    private val bookId: Long,
    private val chapterType: Int,
) : ServiceRequest<ChapterListResponse>(ServerType.MAIN, 10376, 10377, 15171) {

    override fun write(dos: DataOutputStream) {
        var deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
        dos.writeLong(bookId)
        dos.writeShort(chapterType)
    }

    override fun parse(dis: DataInputStream): ChapterListResponse {
        var res = ChapterListResponse()
        // These locals shadow the constructor properties. The echoed values, not the requested
        // ones, set the book id on each item and drive the matching below.
        var bookId = dis.readLong()
        var chapterType = dis.readShort()
        res.maxChapter = dis.readLong()

        var len = dis.readShort()
        for (i in 0 until len) {
            var item = BookChapterBean()
            item.bookId = bookId
            item.chapterType = dis.readShort().toInt()
            item.chapterId = dis.readLong()
            item.chapter = dis.readLong()
            item.title = readString(dis, 256)
            item.wordsCount = dis.readLong()
            item.createTime = dis.readLong()
            item.isVerify = dis.readShort().toInt().toInt()
            item.isOnLine = dis.readShort().toInt().toInt()
            // Every item is marked bought regardless of the payload.
            item.isBuy = 1
            item.problem = dis.readLong()
            item.replyCount = dis.readLong()
            item.readCount = dis.readLong()
            var matched = false
            // Only entries already in the list are searched, so a type-0 record that arrives
            // before its counterpart stays as its own entry. Example: an entry with chapterId 7 is
            // listed, then a type-0 record with chapterId 7 arrives; it becomes
            // list[0].changeChapter and the list size stays 1.
            if (chapterType.toInt() == 2 && item.chapterType == 0) {
                //已有相同 chapterId 的章节时，记为该章节的替换章节
                for (j in 0 until res.list.size) {
                    if (res.list.get(j).chapterId == item.chapterId) {
                        res.list.get(j).changeChapter = item
                        matched = true
                        break
                    }
                }
            }
            if (!matched)
                res.list.add(item)
        }

        return res
    }
}
