/*
 * Declares one callback that delivers a star-projected ListBean page to the view.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface PagedListView : MvpView {

    fun showPagedList(pageEntity: ListBean<*>)
}
