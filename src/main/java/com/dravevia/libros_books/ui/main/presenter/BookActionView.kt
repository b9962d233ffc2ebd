package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView

/**
 * Empty, loading and reload each have their own callback, none taking arguments.
 */
interface BookActionView : MvpView {

    fun showEmptyView()

    fun showLoading()
    fun reloadBooks()

}
