/*
 * Response holder that pairs a ListBean of BookBean items with a total counter. bookList is a val,
 * so callers fill it in place.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean

/**
 * 书籍列表
 */
class BookListResponse {

    val bookList = ListBean<BookBean>()

    var total: Long = 0
}
