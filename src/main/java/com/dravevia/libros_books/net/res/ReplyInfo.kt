/*
 * User-level reply details: an id, nickname, avatar, and like and reply counters, each starting at
 * zero or an empty string.
 */
package com.dravevia.libros_books.net.res

class ReplyInfo {

    var userId: Long = 0
    var nickname: String = ""
    var avatar: String = ""
    var likeCount: Long = 0
    var replyCount: Long = 0

    fun setScore(score: Long) {

    }

    fun setRank(rank: Long) {

    }
}
