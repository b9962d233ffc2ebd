/*
 * View contract that receives a ListBean of any element type.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface ListDataView : MvpView {
    fun showList(list: ListBean<*>)
}
