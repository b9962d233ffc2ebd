/*
 * Contract for reporting; its Presenter adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.book.presenter

interface ReportContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter {

    }
}
