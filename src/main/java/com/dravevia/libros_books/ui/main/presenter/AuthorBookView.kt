/*
 * Declares the callbacks a view implements to receive grouped author books, a user book result, or
 * an argument-free error signal.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.BookListResult
import com.dravevia.libros_books.net.res.RecommendBookGroups

interface AuthorBookView : MvpView {

    fun showAuthorBooks(authorBooks: RecommendBookGroups)
    fun showUserBooks(userBooks: BookListResult)
    fun onError()

}
