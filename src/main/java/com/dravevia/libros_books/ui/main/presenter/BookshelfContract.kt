/*
 * Lets bookshelf screens ask any implementing presenter to reload without knowing its concrete
 * class.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.Presenter as IPresenter

/**
 * Adds refresh to IPresenter.
 */
interface BookshelfContract {
    interface Presenter : IPresenter {
        fun refresh()
    }
}
