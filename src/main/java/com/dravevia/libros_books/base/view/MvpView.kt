/*
 * Contract a presenter uses to drive a screen: toasts, a loading dialog, content, empty, error and
 * network-error states, a Context, and a login check.
 */
package com.dravevia.libros_books.base.view

import android.content.Context

interface MvpView {

  fun showContent()

  fun showToast(resId: Int)

  fun showMessage(msg: String)

  fun dismissLoading()

  fun getViewContext(): Context

  fun showLoading(mask: Boolean = true, cancelable: Boolean = true)

  fun checkLogin(): Boolean

  fun showEmpty()

  fun showError()

  fun showNetworkError()
}
