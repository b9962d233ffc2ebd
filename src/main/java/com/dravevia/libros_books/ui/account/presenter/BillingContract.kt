/*
 * Declares the billing screen's presenter type, which adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.account.presenter

interface BillingContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
