/*
 * View contract that receives each loaded page of talk list data, of any element type.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface UserTalkListView : MvpView {
    fun showTalkList(data: ListBean<*>)
}
