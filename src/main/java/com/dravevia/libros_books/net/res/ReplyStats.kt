/*
 * Per-user reply statistics: a score, the reply content, and like and reply counts. Each field is
 * mutable and starts at zero or an empty string.
 */
package com.dravevia.libros_books.net.res

class ReplyStats {

    var userId: Long = 0
    var score: Long = 0
    var content : String = ""
    var likeCount : Long = 0
    var replyCount : Long = 0

    fun setRank(rank: Long) {

    }

    fun setTotal(total: Long) {

    }

    fun setStartTime(startTime: Long) {

    }

    fun setEndTime(endTime: Long) {

    }
}
