package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.mvp.IPresenter

/**
 * Marker contract whose presenter adds nothing beyond IPresenter.
 */
interface CreateBookContract {
    interface Presenter : IPresenter
}
