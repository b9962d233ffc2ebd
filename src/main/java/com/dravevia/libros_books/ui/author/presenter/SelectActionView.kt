/*
 * Marker view contract that adds nothing to MvpView and serves as SelectActionPresenter's view
 * type.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView

interface SelectActionView : MvpView {

}
