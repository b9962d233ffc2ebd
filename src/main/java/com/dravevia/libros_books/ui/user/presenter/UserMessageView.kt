/*
 * Marker view contract that adds no methods beyond those of MvpView.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView

interface UserMessageView : MvpView
