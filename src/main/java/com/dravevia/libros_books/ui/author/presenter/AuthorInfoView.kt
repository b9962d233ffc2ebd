/*
 * Screen callbacks receiving two separate results: a ReadingStats2 for author details and a
 * ReadingStats for books.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ReadingStats
import com.dravevia.libros_books.net.res.ReadingStats2

interface AuthorInfoView : MvpView {
    fun showAuthorInfo(info: ReadingStats2)
    fun showAuthorBooks(books: ReadingStats)
}
