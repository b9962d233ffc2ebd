/*
 * Each method starts one network call tied to this presenter and forwards a successful result to
 * one BookListView method. Because every callback uses view?, results that arrive after the view
 * is gone are dropped. Failures are silent except in loadBookInfo, which shows a toast.
 * loadReadRecord and postComment fire requests whose outcome nothing here observes.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.BookListRequest5
import com.dravevia.libros_books.net.request.CollectStatusRequest
import com.dravevia.libros_books.net.res.CountBean

class BookDetailsPresenter : BasePresenter<BookListView>(), BookDetailsContract.Presenter {

    fun loadBookDetails(bookId: Long, userId: Int) {

        // On success the returned count goes to showError, and then an empty payload is posted on
        // the BOOKSHELF_CHANGE bus key. Subscribers to that key are notified only when the call
        // succeeds.
        ApiRequests.getItemState(this, bookId, userId, object : ResultObserver<CountBean>() {
            override fun onSuccess(response: CountBean) {
                view?.showError(response.count)
                LiveEventBus.get<Any>("BOOKSHELF_CHANGE").post("")
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    fun loadChapters(pageSize: Long) {
        // Fetches a list of Discussion items through getReviewLists with the given pageSize and
        // shows them via showScoreList.
        ApiRequests.getReviewLists(this, pageSize, object : ResultObserver<List<Discussion>>() {
            override fun onSuccess(response: List<Discussion>) {
                view?.showScoreList(response)
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    fun loadBookInfo(userId: Long, bookId: Int) {
        ApiRequests.getBookForDetail(this, userId, bookId, object : ResultObserver<BookBean>() {
            override fun onSuccess(response: BookBean) {
                view?.showBook(response)
            }

            override fun onFailure(code: Int) {
                view?.showToast(R.string.toast_book)
            }
        })
    }


    fun loadRecommendedBooks(userId: Long) {
        // The empty failure lambda means a failed recommendation request leaves the current list
        // unchanged.
        BookListRequest5(userId).request(this, {
            view?.showBookList(it)
        }, {
        })
    }


    fun loadLabels(pageSize: Long) {
        ApiRequests.getLabels(this, pageSize, object : ResultObserver<List<LabelBean>>() {
            override fun onSuccess(response: List<LabelBean>) {
                view?.showLabels(response)
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    fun loadReadRecord(userId: Long) {
        // The record request runs, but its result is discarded through IgnoreRecordCallback.
        ApiRequests.getBookRecord(this, userId, IgnoreRecordCallback())
    }

    fun postComment(bookId: Long, sortId: Long, modeId: Long, mode: Int) {
        // Sent without callbacks, so neither success nor failure reaches the view.
        CollectStatusRequest(bookId, sortId, modeId, mode).request(this)
    }

    /**
     * Both handlers are empty, so any BookRecordBean response or failure code is accepted and
     * ignored.
     */
    class IgnoreRecordCallback : ResultObserver<BookRecordBean>() {
        override fun onSuccess(response: BookRecordBean) {

        }

        override fun onFailure(code: Int) {

        }
    }
}
