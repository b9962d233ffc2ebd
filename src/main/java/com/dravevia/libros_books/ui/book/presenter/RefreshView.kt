/*
 * View contract with a single onRefresh callback and nothing else.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView

interface RefreshView : MvpView {

    fun onRefresh()

}
