/*
 * Screen callbacks for a book list result: one receives a paged list of books, the other a single
 * hobby-status item.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.res.HobbyItem

interface BookListResultView : MvpView {

    fun showBookList(data: ListBean<BookBean>)

    fun showBookStatus(status: HobbyItem)
}
