/*
 * View contract with one callback that hands a loaded book to the screen.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookView : MvpView {

    fun showBook(book: BookBean)
}
