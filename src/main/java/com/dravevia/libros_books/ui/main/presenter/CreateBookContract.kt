/*
 * Declares the book-creation presenter type, adding nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.main.presenter

interface CreateBookContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
