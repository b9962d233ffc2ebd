/*
 * Minimal view contract whose single callback asks the screen to reload its list.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView

interface RefreshView : MvpView {
    fun refreshList()
}
