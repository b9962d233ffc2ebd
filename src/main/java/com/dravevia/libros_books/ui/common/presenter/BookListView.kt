/*
 * View contract for screens that receive a page of books as a ListBean of BookBean.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean

interface BookListView : MvpView {
    fun showBooks(bookList: ListBean<BookBean>)
}
