package com.dravevia.libros_books.ui.setting.presenter

/**
 * Marker contract; the presenter declares nothing beyond the base Presenter.
 */
interface PerfectInfoContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
