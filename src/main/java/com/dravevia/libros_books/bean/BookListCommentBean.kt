/*
 * Holds one comment on a book list; equals and hashCode compare only replyID, because every other
 * field sits in the class body.
 */
package com.dravevia.libros_books.bean

import java.io.Serializable

data class BookListCommentBean(var replyID: Long = 0) : Serializable {
    var cover: String = ""
    var account: String = ""
    var nickName: String = ""
    var replyAccount: String = ""
    var replyNickName: String = ""
    var bookListID: Long = 0L
    var content: String = ""
    var commitTime: Long = 0L
    var loveCount: Long = 0
    var isLove: Boolean = false
}
