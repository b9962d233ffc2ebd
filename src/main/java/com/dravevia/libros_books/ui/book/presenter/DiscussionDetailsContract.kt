/*
 * Presenter contract for discussion details, adding nothing to the base.
 */
package com.dravevia.libros_books.ui.book.presenter

interface DiscussionDetailsContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
