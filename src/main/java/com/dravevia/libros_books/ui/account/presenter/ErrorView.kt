/*
 * View contract with one callback that shows an error page.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface ErrorView : MvpView {
    fun showErrorPage()
}
