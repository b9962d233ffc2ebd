package com.dravevia.libros_books.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 书单书籍
 */
@Keep
data class BookListBookBean(

    /**
     * bookId
     */
    var bookId: Long,

    /**
     * level
     */
    var level: Long,

    /**
     * desc
     */
    var desc: String

) : Serializable
