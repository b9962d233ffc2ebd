/*
 * Declares the profile presenter contract, which adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.account.presenter

interface MyInfoContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
