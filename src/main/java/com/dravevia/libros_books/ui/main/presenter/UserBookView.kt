/*
 * Declares callbacks that deliver either a BookBean list or a UserBean list to the view, plus an
 * argument-free error callback.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean

interface UserBookView : MvpView {

    /**
     * Each list comes with its header text.
     */
    fun showBooks(pageBeans: List<BookBean>, header: String)
    fun showUsers(pageBeans: List<UserBean>, header: String)
    fun onError()
}
