package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.view.MvpPresenter

/**
 * Marker contract; the presenter declares nothing beyond MvpPresenter.
 */
interface AccountSafeContract {
    interface Presenter : MvpPresenter
}
