/*
 * Marker view contract adding no methods beyond those of MvpView.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface EmptyRechargeView : MvpView
