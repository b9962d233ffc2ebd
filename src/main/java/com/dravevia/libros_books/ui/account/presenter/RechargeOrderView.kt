/*
 * View contract for tapped orders with their list position, and for empty or failed order states.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.CheckInInfoBean

interface RechargeOrderView : MvpView {
    fun onOrderClick(order: CheckInInfoBean, position: Int)

    fun showOrderEmpty()

    fun showOrderError()
}
