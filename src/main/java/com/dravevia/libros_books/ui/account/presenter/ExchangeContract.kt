/*
 * Declares an exchange presenter interface that only inherits the base Presenter.
 */
package com.dravevia.libros_books.ui.account.presenter

interface ExchangeContract {


    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
