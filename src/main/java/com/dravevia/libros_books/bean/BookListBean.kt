/*
 * Holds one book list with its owner, counters, flags and contained books; as a data class,
 * equals, hashCode and copy use only bookListID, since every other field is declared in the body.
 */
package com.dravevia.libros_books.bean

import java.io.Serializable
import java.util.ArrayList

data class BookListBean(var bookListID: Long = 0) : Serializable {
    var isAuthor: Int = 0
    var cover: String = ""
    var account: String = ""
    var nickName: String = ""
    var title: String = ""
    var bookListDesc: String = ""
    var loveCount: Long = 0
    var replyCount: Long = 0
    var bookCount: Long = 0
    var followCount: Long = 0
    var isBookIn: Boolean = false
    var isLove: Boolean = false
    var isPublic: Boolean = true  //是否公开
    var bookCover1: String = ""
    var bookCover2: String = ""
    var bookCover3: String = ""
    var isFollow: Boolean = false
    var books: ArrayList<BookListItemBean> = ArrayList()
}
