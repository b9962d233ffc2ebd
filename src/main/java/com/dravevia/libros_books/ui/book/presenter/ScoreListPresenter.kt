/*
 * Loads pages of discussions for a book and sends a score, each through a request object.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.CollectStatusRequest
import com.dravevia.libros_books.net.request.DiscussionListRequest

class ScoreListPresenter : BasePresenter<ScoreView>(),ScoreListContract.Presenter{

    /**
     * Page and size go to the request unchanged; the result goes to showScoreList, or onLoadFailed
     * is called.
     */
    fun loadScores(bookId:Long, page:Int,size:Int){
        DiscussionListRequest(bookId, page, size).request(this, {
            view?.showScoreList(it)
        },{
            view?.onLoadFailed()
        })
    }


    /**
     * Sent without callbacks, so the view never hears the outcome; 0L fills the second slot.
     */
    fun submitScore(userId: Long, score: Long, flag: Int) {

        CollectStatusRequest(userId,0L,score,flag).request(this)
    }

}
