/*
 * Forwards one page of a ranking from ApiRequests.getRecommendBooks to the view, and turns a
 * failure into error text.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

/**
 * Loads one page of a ranking; the type says which ranking.
 */
class RankingItemPresenter : BasePresenter<BookResultView>() {

    fun loadRanking(type: Int, page: Int) {
        ApiRequests.getRecommendBooks(this, type, page, object : ResultObserver<List<BookBean>>() {
            override fun onSuccess(books: List<BookBean>) {
                view?.showBookResult(books)
            }

            override fun onFailure(errorCode: Int) {
                // The error code reaches the view only as its decimal string; code 5 becomes "5".
                view?.onError(errorCode.toString())
            }
        })
    }
}
