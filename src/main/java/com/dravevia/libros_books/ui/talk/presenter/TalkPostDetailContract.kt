/*
 * Presenter contract for the single post detail screen; it adds no members to the base Presenter.
 */
package com.dravevia.libros_books.ui.talk.presenter

interface TalkPostDetailContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
