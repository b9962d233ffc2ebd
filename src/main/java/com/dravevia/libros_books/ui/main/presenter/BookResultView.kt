/*
 * Declares view callbacks for a BookBean list result and for an error; unlike AuthorBookView's
 * onError, this one takes an argument.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookResultView : MvpView {

    /**
     * Errors arrive as a message string.
     */
    fun showBookResult(pageBeans: List<BookBean>)
    fun onError(message: String)

}
