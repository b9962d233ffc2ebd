package com.dravevia.libros_books.ui.notice.presenter

/**
 * Contract for the notice list; its presenter adds nothing to the base Presenter.
 */
interface NoticeListContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
