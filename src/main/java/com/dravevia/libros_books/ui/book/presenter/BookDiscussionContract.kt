package com.dravevia.libros_books.ui.book.presenter

/**
 * Marker contract; its Presenter adds nothing to the base Presenter.
 */
interface BookDiscussionContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
