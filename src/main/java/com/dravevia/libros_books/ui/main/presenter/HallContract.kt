/*
 * Declares the hall presenter type, adding nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.main.presenter

interface HallContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
