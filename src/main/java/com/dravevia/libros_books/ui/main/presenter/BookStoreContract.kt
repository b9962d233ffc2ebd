/*
 * Declares the book store presenter type, which adds nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.Presenter as IPresenter

interface BookStoreContract {
    interface Presenter : IPresenter
}
