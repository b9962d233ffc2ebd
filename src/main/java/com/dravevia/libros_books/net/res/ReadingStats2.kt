/*
 * Serializable snapshot of reading statistics, mostly Long counters that start at zero. Java
 * serialization also writes the DailyReadDuration items in bookReadDuration, so that type must be
 * serializable as well or writing fails.
 */
package com.dravevia.libros_books.net.res

import java.io.Serializable

class ReadingStats2 : Serializable {
    var bookListCount: Long = 0
    var bookReadDuration : ArrayList<DailyReadDuration> = ArrayList()

    var byteCount: Long = 0
    var chapterCount: Long = 0

    var collectionCount: Long = 0
    var historyBookList: Long = 0
    var historyCollection: Long = 0
    var historyLove: Long = 0
    var loveCount: Long = 0
    /**
     * newChapterDay is a Double, as is ydReadChapterCount, so these two fields can hold fractional
     * values while the other counters cannot.
     */
    var newChapterDay : Double = 0.0

    var readCount: Long = 0
    var wordsCount: Long = 0
    var ydBookListCount: Long = 0

    var ydBookReply: Long = 0
    var ydChapterReply: Long = 0
    var ydParagraphReply: Long = 0
    var ydReadChapterCount : Double = 0.0
    var ydReadCount: Long = 0
    var ydScoreCount: Long = 0
}
