/*
 * Generic view contract that receives a list page of any element type.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface ListDataView : MvpView {
    fun showData(data: ListBean<*>)
}
