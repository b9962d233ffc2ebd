/*
 * Keeps a list of books and an optional selected book. The list reference can only be reassigned
 * inside this class.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.BookBean

class BookSelection {
    var books: ArrayList<BookBean> = ArrayList()
        private set

    var selectedBook: BookBean? = null
}
