/*
 * Callback through which the presenter hands a loaded book-list page to the view.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface MyBookListView : MvpView {
  fun onBookListLoaded(data: ListBean<*>)
}
