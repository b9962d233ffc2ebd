/*
 * Reply-comment contract; its presenter adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.notice.presenter

interface ReplyCommentContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
