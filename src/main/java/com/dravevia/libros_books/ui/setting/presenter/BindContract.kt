package com.dravevia.libros_books.ui.setting.presenter

/**
 * Marker contract; the presenter declares nothing beyond the base Presenter.
 */
interface BindContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
