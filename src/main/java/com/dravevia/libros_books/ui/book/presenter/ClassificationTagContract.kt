/*
 * Presenter contract for the tag screen, adding nothing to the base.
 */
package com.dravevia.libros_books.ui.book.presenter

interface ClassificationTagContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
