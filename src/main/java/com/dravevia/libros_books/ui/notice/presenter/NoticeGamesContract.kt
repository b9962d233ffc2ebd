package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpPresenter

/**
 * Contract for the games notice screen; its presenter adds nothing to MvpPresenter.
 */
interface NoticeGamesContract {

    interface Presenter : MvpPresenter

}
