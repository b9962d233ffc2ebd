/*
 * View contract for a book list screen, with callbacks for an error code, labels, one book, a list
 * of books and a list of discussions.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.LabelBean

interface BookListView : MvpView {

    fun showError(code: Int)
    fun showLabels(labels: List<LabelBean>)
    fun showBook(book: BookBean)
    fun showBookList(books: List<BookBean>)
    fun showScoreList(discussions: List<Discussion>)
}
