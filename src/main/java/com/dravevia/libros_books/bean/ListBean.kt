/*
 * Generic paged list result with a success flag.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
open class ListBean<T> : Serializable {
    var page = 0
    var list = ArrayList<T>()

    var isSuccess = true
    /**
     * Page 0 marks a refresh rather than a load-more.
     */
    fun isRefresh() = page == 0

    /**
     * Ten or more items count as a full page, so 9 means no next page.
     */
    val hasNext: Boolean
        get() = list.size >= 10
}
