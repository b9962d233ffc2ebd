/*
 * Contract whose Presenter adds no members to the base Presenter.
 */
package com.dravevia.libros_books.ui.common.presenter

interface LoginContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
