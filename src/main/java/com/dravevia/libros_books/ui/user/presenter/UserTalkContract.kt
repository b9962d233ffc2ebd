/*
 * Groups a Presenter interface that only extends the base Presenter type.
 */
package com.dravevia.libros_books.ui.user.presenter

interface UserTalkContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
