package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.RecommendBooksRequest

/**
 * Supplies the books shown as hot tags on the search screen.
 */
class SearchPresenter : BasePresenter<BookLoadView>() {

    fun loadBooks() {
        RecommendBooksRequest().request(this, {
            view?.showBookList(it ?: emptyList())
        })
    }
}
