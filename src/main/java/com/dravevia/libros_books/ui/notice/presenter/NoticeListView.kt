/*
 * Receives the notice list the presenter loaded and marked read.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.NoticeBean

interface NoticeListView : MvpView {
    fun showNotices(notices: List<NoticeBean>)
}
