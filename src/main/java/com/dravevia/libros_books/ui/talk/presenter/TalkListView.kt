/*
 * View contract for a refreshable talk list shown from a presenter.
 */
package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

interface TalkListView : MvpView {
    fun showList(list: ListBean<*>)
    fun showRefreshDone()
}
