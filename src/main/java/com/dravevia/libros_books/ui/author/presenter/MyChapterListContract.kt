/*
 * Contract holding the Presenter interface type for the author's chapter list.
 */
package com.dravevia.libros_books.ui.author.presenter

class MyChapterListContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter

}
