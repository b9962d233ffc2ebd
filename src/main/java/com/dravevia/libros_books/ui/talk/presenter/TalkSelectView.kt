package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean

/**
 * View contract for a refreshable talk list with an empty state.
 */
interface TalkSelectView : MvpView {
    fun showList(list: ListBean<*>)
    fun showRefreshDone()
    fun showEmptyState()
}
