/*
 * Nested Presenter extends the base view Presenter with no extra members.
 */
package com.dravevia.libros_books.ui.booklist.presenter

interface BookListDetailContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
