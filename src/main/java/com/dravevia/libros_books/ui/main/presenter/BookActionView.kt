package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView

/**
 * Selection changed, book created and label limit reached each have their own callback, none taking arguments.
 */
interface BookActionView : MvpView {

    fun showEmpty3()

    fun onBookCreated()
    fun reloadBooks()

}
