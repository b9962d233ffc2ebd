/*
 * Marks the nickname editor's presenter as the base Presenter with no extra members.
 */
package com.dravevia.libros_books.ui.account.presenter

interface EditNickNameContract {

    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
