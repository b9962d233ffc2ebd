/*
 * Declares one callback that hands the view a ListBean of any element type.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface BookListView : MvpView {

    fun showList(pageEntity: ListBean<*>)
}
