/*
 * Presenter contract for the topic detail screen; it adds no members to the base Presenter.
 */
package com.dravevia.libros_books.ui.talk.presenter

interface TalkDetailContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
