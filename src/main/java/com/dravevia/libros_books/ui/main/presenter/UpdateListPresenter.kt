/*
 * Passes one page from CatalogRequest to the view. A null result shows as an empty list, while a
 * failure hides the list.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.CatalogRequest

/**
 * Loads one page of recently updated books.
 */
class UpdateListPresenter : BasePresenter<ReadingListView>() {

    fun loadUpdates(page: Int) {
        CatalogRequest(page).request(this, {
            view?.showReadingList(it ?: ArrayList())
        }, {
            view?.hideReadingList()
        })
    }
}
