/*
 * Holds the presenter interface for the post list, extending the base Presenter.
 */
package com.dravevia.libros_books.ui.user.presenter

interface PostContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
