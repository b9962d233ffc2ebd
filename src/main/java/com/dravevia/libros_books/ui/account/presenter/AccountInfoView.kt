/*
 * View contract with one callback for refreshing shown account information.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface AccountInfoView : MvpView {
    fun refreshAccountInfo()
}
