package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpPresenter

/**
 * Contract for replying to a comment; it declares no extra members.
 */
interface ReplyCommentContract {
    interface Presenter : MvpPresenter
}
