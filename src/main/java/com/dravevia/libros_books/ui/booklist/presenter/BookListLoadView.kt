/*
 * View callbacks that deliver a loaded ListBean page and then hide the loading state.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface BookListLoadView : MvpView {
    fun onDataLoaded(data: ListBean<*>)
    fun hideLoading()
}
