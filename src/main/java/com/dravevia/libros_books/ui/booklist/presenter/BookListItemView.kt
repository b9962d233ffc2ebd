/*
 * Callbacks a view implements to be told a book list is being deleted, then done.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookListBean

interface BookListItemView :MvpView {
    fun onDelete(booklist: BookListBean)
    fun onDeleteDone()
}
