/*
 * View contract for showing a payment result's coin count and hiding payment.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface PaymentView : MvpView {
    fun showPaymentResult(coinNum: Int)

    fun hidePayment()
}
