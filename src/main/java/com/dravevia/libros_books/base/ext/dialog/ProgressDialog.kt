package com.dravevia.libros_books.base.ext.dialog

import com.dravevia.libros_books.base.view.MvpView

/**
 * Shows the view's loading dialog while a request runs; dismissLoading() closes it.
 */
fun MvpView.showProgressDialog() = showLoading()
