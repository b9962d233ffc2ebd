/*
 * Loads the book store home: a banner notice list and recommendation groups fetched position by
 * position. Loading position 1 clears disposables and starts a fresh RecommendBookGroups. That
 * object is passed to every StoreHomeRequest in the chain and returned by getPage.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.NoticeListRequest
import com.dravevia.libros_books.net.request.StoreHomeRequest
import com.dravevia.libros_books.net.res.RecommendBookGroups

class BookStorePresenter : BasePresenter<AuthorBookView>(), BookStoreContract.Presenter {
    private var page = RecommendBookGroups()
    fun loadBanners() {
        NoticeListRequest(1).request(this, { notices -> notices?.let { view?.showUserBooks(it) } })
    }

    fun loadPage(currentPosition: Int) {
        if (currentPosition == 1) {
            disposables.clear()
            page = RecommendBookGroups()
        }
        // Keeps loading the following pages until the third one
        StoreHomeRequest(currentPosition, page).request(this, { it: RecommendBookGroups ->
            view?.showAuthorBooks(it)
            // Each success requests the next position, so loadPage(1) fetches 1, 2 and 3 and stops
            // after the response whose currentPosition is 3; a failure ends the chain.
            if (it.currentPosition < 3) loadPage((it.currentPosition + 1))
        }, {
            view?.showToast(R.string.toast_book)
            view?.onError()
        })
    }

    fun getPage(): RecommendBookGroups {
        return page
    }
}
