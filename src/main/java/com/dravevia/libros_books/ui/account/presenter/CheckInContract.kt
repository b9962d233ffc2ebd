/*
 * Names the check-in presenter type as a bare extension of the base Presenter.
 */
package com.dravevia.libros_books.ui.account.presenter

interface CheckInContract {


    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
