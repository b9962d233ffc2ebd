/*
 * Sends a report on a book with a numeric reason, then tells the attached ReportView whether it
 * succeeded.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class ReportPresenter : BasePresenter<ReportView>(),ReportContract.Presenter{

    /**
     * The reason goes through unchanged; the response string and the failure code are not passed
     * on.
     */
    fun reportBook(bookId:Long,reason:Int){
        ApiRequests.sendAction(this, bookId, reason,object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
                view?.onReportSuccess()
            }
            override fun onFailure(code: Int) {
                view?.onError()
            }
        })
    }

}
