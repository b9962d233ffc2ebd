package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.BP

/**
 * Contract for the book picker, whose presenter declares no members of its own.
 */
interface SelectBookContract {

    interface Presenter : BP

}
