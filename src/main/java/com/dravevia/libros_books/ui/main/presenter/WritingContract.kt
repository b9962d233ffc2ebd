package com.dravevia.libros_books.ui.main.presenter

/**
 * Adds four book-level calls that a presenter must offer on top of the base Presenter contract.
 */
interface WritingContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter {
        fun removeBook(bookId: Long)
        fun refresh()
        fun deleteBook(bookId: Long)
        fun loadBooks()
    }
}
