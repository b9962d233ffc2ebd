package com.dravevia.libros_books.ui.main.presenter

/**
 * Marker contract adding nothing beyond the base Presenter.
 */
interface BooklistRecommendContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
