package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

/**
 * View contract for a refreshable talk list that the user can join.
 */
interface TalkSelectView : MvpView {
    fun showList(list: ListBean<*>)
    fun showRefreshDone()
    fun showJoined()
}
