package com.dravevia.libros_books.ui.notice.presenter

/**
 * Contract for the games notice screen; its presenter adds nothing to the base Presenter.
 */
interface NoticeGamesContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter

}
