/*
 * ListBean of Discussion items, extended with the book id, reply id and orderType that belong to
 * this list.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean

/**
 * 评论列表
 */
class ReplyListResponse : ListBean<Discussion>() {

    var bookID: Long = 0
    var replyID: Long = 0

    var orderType: Int = 0

}
