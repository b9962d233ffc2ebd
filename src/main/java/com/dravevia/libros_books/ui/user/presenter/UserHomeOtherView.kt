package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView

/**
 * Fires once per section that loads successfully, so it runs up to three times per loadAll.
 */
interface UserHomeOtherView : MvpView {
    fun onDataLoaded()
}
