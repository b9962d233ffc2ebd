/*
 * View contract with one callback for showing a progress indicator.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface ProgressView : MvpView {
    fun showProgress()
}
