/*
 * Groups a Presenter interface that extends the base Presenter, adding no members.
 */
package com.dravevia.libros_books.ui.author.presenter

interface ChapterPublishedContract {

    interface Presenter :com.dravevia.libros_books.base.view.Presenter
}
