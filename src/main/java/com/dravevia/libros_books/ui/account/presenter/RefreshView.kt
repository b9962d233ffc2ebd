package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

/**
 * Single callback for the view once a refresh has finished.
 */
interface RefreshView : MvpView {
    fun onRefreshDone()
}
