/*
 * Runs two statistics requests for the attached view, hiding its loading indicator on either
 * outcome and passing successful results to separate view methods.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.ReadStatsRequest
import com.dravevia.libros_books.net.request.ReadingStatsRequest

class AuthorDataPresenter :BasePresenter<AuthorInfoView>(), AuthorDataContract.Presenter {

    fun loadAuthorData() {
        ReadingStatsRequest().request(this, onSuccess = {
            view?.dismissLoading()
            view?.showAuthorBooks(it)
        }, error = {
            view?.dismissLoading()
        })
    }

    /**
     * Sends id to ReadStatsRequest; the success result goes to showAuthorInfo, not to a
     * book-detail view method.
     */
    fun loadBookDetail(id: Long) {
        ReadStatsRequest(id).request(this, onSuccess = {
            view?.dismissLoading()
            view?.showAuthorInfo(it)
        }, error = {
            view?.dismissLoading()
        })
    }
}
