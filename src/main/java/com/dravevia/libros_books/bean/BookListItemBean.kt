/*
 * Holds one book as shown inside a book list. As a data class with only bookId in its constructor,
 * its equals, hashCode, copy and toString use bookId alone. A copy keeps the other properties at
 * their defaults.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 书单书籍展示
 */
@Keep
data class BookListItemBean(

    /**
     * bookId
     */
    var bookId: Long

) : Serializable {
    /**
     * account
     */
    var account = ""

    /**
     * bookName
     */
    var bookName = ""

    /**
     * cover
     */
    var bookCover = ""
    var cover = ""

    /**
     * author
     */
    var author = ""

    /**
     * desc
     */
    var desc = ""

    /**
     * classification
     */
    var classification = ""

    /**
     * loveCount
     */
    var loveCount: Long = 0

    /**
     * isLove
     */
    var isLove: Boolean = false

    /**
     * classificationColor
     */
    var classificationColor = ""

    /**
     * classificationID
     */
    var classificationID: Long = 0

    /**
     * level
     */
    var level: Long = 0

    /**
     * The selection and collection flags sit outside the constructor, so toggling them never
     * changes equality.
     */
    var isSelect: Boolean = false
    var isCollection = false
}
