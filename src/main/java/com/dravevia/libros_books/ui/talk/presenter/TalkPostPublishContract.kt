/*
 * Presenter contract for the post publishing screen; it adds no members to the base Presenter.
 */
package com.dravevia.libros_books.ui.talk.presenter

interface TalkPostPublishContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
