/*
 * Presenter contract for the book picker, adding nothing beyond the base Presenter type.
 */
package com.dravevia.libros_books.ui.booklist.presenter

interface SelectBookContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter

}
