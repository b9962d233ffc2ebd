/*
 * Groups a Presenter interface that extends the base Presenter without adding members.
 */
package com.dravevia.libros_books.ui.author.presenter

object AuthorDataContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
