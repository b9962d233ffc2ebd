package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpPresenter

/**
 * Contract for the notice list; its presenter adds nothing to MvpPresenter.
 */
interface NoticeListContract {
    interface Presenter : MvpPresenter
}
