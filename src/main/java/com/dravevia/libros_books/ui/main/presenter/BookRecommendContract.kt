package com.dravevia.libros_books.ui.main.presenter

/**
 * Marker contract adding nothing beyond the base Presenter.
 */
interface BookRecommendContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
