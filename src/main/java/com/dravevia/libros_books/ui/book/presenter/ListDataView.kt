/*
 * View contract with one callback receiving a paged list of any element type.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface ListDataView : MvpView {

    fun showList(data: ListBean<*>)
}
