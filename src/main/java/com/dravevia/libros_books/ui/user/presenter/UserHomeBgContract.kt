/*
 * Presenter contract for this screen, with no members of its own.
 */
package com.dravevia.libros_books.ui.user.presenter

interface UserHomeBgContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter

}
