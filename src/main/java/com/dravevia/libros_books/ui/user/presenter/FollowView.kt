/*
 * View contract a screen implements to hear that a follow state changed.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView

interface FollowView : MvpView {
    fun onFollowChanged()
}
