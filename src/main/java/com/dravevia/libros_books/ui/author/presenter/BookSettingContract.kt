/*
 * Groups a Presenter interface that extends the base Presenter with no added members.
 */
package com.dravevia.libros_books.ui.author.presenter

object BookSettingContract {

    interface Presenter: com.dravevia.libros_books.base.view.Presenter

}
