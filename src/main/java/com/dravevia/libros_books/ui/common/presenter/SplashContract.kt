/*
 * Presenter contract for the splash screen, adding nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.common.presenter

interface SplashContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
