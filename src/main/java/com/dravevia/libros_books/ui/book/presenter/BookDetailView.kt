/*
 * Callbacks a book-detail screen implements: one receives a loaded book, one signals failure.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookDetailView : MvpView {

    fun showBookInfo(bookBean: BookBean)

    fun onError()
}
