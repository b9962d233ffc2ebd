/*
 * Posts a book review of score, title and content through ApiRequests.addReviews and passes the
 * created Discussion to showBookmarkUpdated; a failure gets a toast and then onError.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class EditScorePresenter : BasePresenter<BookmarkUpdateView>(), EditScoreContract.Presenter {

    /** 提交评论 */
    fun submitScore(bookId: Long, score: Int, title: String, content: String) {
        ApiRequests.addReviews(
            this,
            bookId,
            score,
            title,
            content,
            object : ResultObserver<Discussion>() {
                override fun onSuccess(response: Discussion) {
                    view?.showBookmarkUpdated(response)
                }

                override fun onFailure(code: Int) {
                    // Code 15070 picks its own message and every other code the generic
                    // send-failed one; onError is called after either toast.
                    if (code == 15070) {
                        view?.showToast(R.string.toast_read_time_pree)
                    } else {
                        view?.showToast(R.string.toast_send_failed)
                    }
                    view?.onError()
                }
            })
    }
}
