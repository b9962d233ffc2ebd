package com.dravevia.libros_books.ui.author.presenter

/**
 * Marker contract whose presenter adds nothing beyond the base Presenter.
 */
interface EditChapterContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
