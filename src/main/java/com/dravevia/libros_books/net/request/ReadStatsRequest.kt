/*
 * Requests reading statistics for a user id. parse fills a ReadingStats2 from a fixed run of longs
 * and two doubles, then a JSON string of up to 1024. Each key of that JSON object becomes one
 * DailyReadDuration paired with its long value.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.DailyReadDuration
import com.dravevia.libros_books.net.res.ReadingStats2
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.readString
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream

class ReadStatsRequest(private val userId: Long) :
    ServiceRequest<ReadingStats2>(ServerType.MAIN, 0x2900, 0x2901, 0x3BC5) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(userId)
    }

    override fun parse(dis: DataInputStream): ReadingStats2 {
        val stats = ReadingStats2()
        stats.collectionCount = dis.readLong()
        stats.chapterCount = dis.readLong()
        stats.wordsCount = dis.readLong()
        stats.byteCount = dis.readLong()
        stats.loveCount = dis.readLong()
        stats.bookListCount = dis.readLong()
        stats.readCount = dis.readLong()
        stats.historyCollection = dis.readLong()
        stats.historyLove = dis.readLong()
        stats.historyBookList = dis.readLong()
        // This field is read as a double, not a long, so the reply's byte layout here is eight
        // bytes of IEEE 754.
        stats.newChapterDay = dis.readDouble()
        stats.ydBookReply = dis.readLong()
        stats.ydScoreCount = dis.readLong()
        stats.ydChapterReply = dis.readLong()
        stats.ydParagraphReply = dis.readLong()
        stats.ydBookListCount = dis.readLong()
        // ydReadChapterCount is the second double in the sequence; every other numeric stat is a
        // long.
        stats.ydReadChapterCount = dis.readDouble()
        stats.ydReadCount = dis.readLong()
        // Per-key read durations arrive as a JSON object
        val json = readString(dis, 1024)
        LogUtils.logObject(json)
        // JSONObject throws JSONException on text that is not a JSON object, and getLong throws
        // for a value it cannot coerce to a long. Either one aborts parse after all earlier fields
        // are filled.
        val jsonObj = JSONObject(json)
        for (key in jsonObj.keys()) {
            stats.bookReadDuration.add(
                DailyReadDuration(key, jsonObj.getLong(key))
            )
        }
        return stats
    }
}
