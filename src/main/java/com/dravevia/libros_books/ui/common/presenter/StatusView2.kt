/*
 * View contract for showing or hiding progress and reporting an error or error code.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.view.MvpView

interface StatusView2 : MvpView {

    fun onError()

    fun showErrorCode(errorCode: Int)

    fun hideProgress()

    fun showProgress()

}
