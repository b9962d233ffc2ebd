/*
 * Marker view contract that adds nothing to MvpView's own methods.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface PlainRechargeView : MvpView
