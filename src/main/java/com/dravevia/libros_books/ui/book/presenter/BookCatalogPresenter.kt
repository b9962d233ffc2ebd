/*
 * Loads a book's chapter list by id and hands it to showBookInfo. On failure it calls onError, and
 * only while a view is attached.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.BookChapterListRequest

class BookCatalogPresenter : BasePresenter<BookDetailView>(), BookCatalogContract.Presenter {

    fun loadCatalog(id: Long) {
        BookChapterListRequest(id).request(this, {
            view?.showBookInfo(it)
        }, {
            view?.onError()
        })
    }
}
