/*
 * Callbacks BindPresenter uses to end code sending or binding, start a countdown and confirm
 * success.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.view.MvpView

interface BindView2 : MvpView {
    fun onSendCodeFinished()
    fun onBindFinished()
    fun showCountdown(countdown: Int)
    fun showBindSucceeded()
}
