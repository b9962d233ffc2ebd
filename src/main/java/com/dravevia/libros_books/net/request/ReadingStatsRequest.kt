/*
 * Fetches reading statistics with an empty request body. The reply is a fixed run of longs and
 * doubles stored into ReadingStats, followed by a JSON object that becomes the per-day read
 * duration list.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.DailyReadDuration
import com.dravevia.libros_books.net.res.ReadingStats
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.readString
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream

class ReadingStatsRequest : ServiceRequest<ReadingStats>(ServerType.MAIN, 10392, 10393, 15299) {

    override fun parse(dis: DataInputStream): ReadingStats {
        val stats = ReadingStats()
        stats.booksCount = dis.readLong()
        stats.followerCount = dis.readLong()
        stats.collectionCount = dis.readLong()
        stats.readCount = dis.readLong()
        stats.nowFollowerCount = dis.readLong()
        stats.nowCollectionCount = dis.readLong()
        stats.dynamicDay = dis.readDouble()
        stats.newBookDay = dis.readDouble()
        stats.newChapterDay = dis.readDouble()
        stats.bookReply = dis.readLong()
        stats.chapterReply = dis.readLong()
        stats.paragraphReply = dis.readLong()
        stats.scoreCount = dis.readLong()
        stats.scoreContextCount = dis.readLong()
        stats.bookListCount = dis.readLong()

        // The durations arrive as JSON text. org.json throws JSONException when the text is not a
        // valid object or a value cannot be read as a long, and that aborts parse.
        val bookReadDurationStr = readString(dis, 1024)
        LogUtils.logObject(bookReadDurationStr)
        val jsonObject = JSONObject(bookReadDurationStr)
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val timestamp = iterator.next()
            // Each key is kept exactly as received and paired with its value as a long, so {"k":
            // 30} becomes DailyReadDuration("k", 30).
            stats.bookReadDuration.add(DailyReadDuration(timestamp, jsonObject.getLong(timestamp)))
        }

        return stats
    }

    override fun write(dos: DataOutputStream) {
    }
}
