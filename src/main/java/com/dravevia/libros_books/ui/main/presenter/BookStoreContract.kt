package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.mvp.IPresenter

/**
 * Marker contract adding nothing beyond IPresenter.
 */
interface BookStoreContract {
    interface Presenter : IPresenter
}
