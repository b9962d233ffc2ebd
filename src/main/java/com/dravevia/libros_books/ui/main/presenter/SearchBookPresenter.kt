/*
 * Two independent searches feed one view: books through SearchBookRequest and authors through
 * ApiRequests.searchUsers. Each passes the keyword back to the view together with its results.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.SearchBookRequest
import com.dravevia.libros_books.net.res.SearchResultBean

/**
 * Keyword search of books and of authors, one page at a time.
 */
class SearchBookPresenter : BasePresenter<UserBookView>() {

    fun searchBooks(keyword: String, page: Int) {
        SearchBookRequest(keyword, page).request(this, {
            // A null result or null book list is shown as an empty list; only a failed request
            // reaches onError.
            view?.showBooks(it?.books ?: emptyList(), keyword)
        }, {
            view?.onError()
        })
    }

    fun searchAuthors(keyword: String, page: Int) {
        ApiRequests.searchUsers(this, keyword, page, object : ResultObserver<SearchResultBean>() {
            override fun onSuccess(res: SearchResultBean) {
                // Null users likewise show as an empty list, not as an error.
                view?.showUsers(res.users ?: emptyList(), keyword)
            }

            override fun onFailure(errorCode: Int) {
                view?.onError()
            }
        })
    }
}
