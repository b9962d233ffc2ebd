/*
 * Declares the prize presenter contract, which adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.account.presenter

interface MyPrizeContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
