/*
 * Declares a single argument-free callback that tells the view to finish refreshing.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView

interface RefreshView : MvpView {

    fun finishRefresh()

}
