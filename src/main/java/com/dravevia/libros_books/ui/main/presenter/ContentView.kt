/*
 * Marker view type that adds no members beyond those of MvpView.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView

interface ContentView : MvpView {

}
