/*
 * Bookmark presenter contract, adding nothing to the base Presenter interface.
 */
package com.dravevia.libros_books.ui.book.presenter

interface BookmarkContract  {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
