/*
 * Holds one reply in a discussion thread as a Serializable data class. Only replyID sits in the
 * primary constructor, so equals, hashCode, toString and copy() use replyID alone and ignore every
 * body property below.
 */
package com.dravevia.libros_books.bean

import java.io.Serializable

/**
 * 讨论区回复实体
 */
data class TalkPostCommentBean(
        var replyID: Long = 0
) : Serializable {

        /**
         * 回复时间
         */
        var commitTime: Long = 0
        var isLove:Boolean = false
        var loveCount:Long  = 0
        var talkPostId: Long = 0
        var account: String = ""
        var nickName: String = ""
        var cover: String = ""
        var content: String = ""

        /**
         * 被回复人账户
         */
        var replyAccount: String = ""

        /**
         * 被回复人昵称
         */
        var replyNickName: String = ""
}
