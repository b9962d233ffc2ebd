/*
 * Serves a discussion's detail screen, keeping no state between calls. Each method sends one
 * request through ApiRequests or ChapterReplyRequest, with this presenter as owner, and routes the
 * outcome to the view. Loading the discussion and its comments reports failures through
 * onLoadEmpty and onLoadFailed. Sending a reply shows loading first and dismisses it in both
 * callbacks.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.net.res.CheckInListBean

class DiscussionDetailsPresenter : BasePresenter<BookmarkListView>(), DiscussionDetailsContract.Presenter {

    /** 获取评论详情 */
    fun loadDiscussionDetails(id: Long) {
        ApiRequests.showReviews(this, id, object : ResultObserver<Discussion>() {
            override fun onSuccess(response: Discussion) {
                view?.addScore(response)
            }

            override fun onFailure(code: Int) {
                view?.onLoadEmpty()
            }
        })
    }

    /** 获取章节评论 */
    fun loadComments(bookId: Long, chapterId: Long, startUpdateTime: Int, pageNum: Int) {
        // startUpdateTime and pageNum pass through unchanged, so the caller tracks paging; the
        // view receives only the checkIns list.
        ApiRequests.getCommentList(this, bookId, chapterId, startUpdateTime, "", pageNum, object : ResultObserver<CheckInListBean>() {
            override fun onSuccess(response: CheckInListBean) {
                view?.let {
                    val list = response.checkIns

                    it.showScoreList(list)
                }
            }

            override fun onFailure(code: Int) {
                view?.onLoadFailed()
            }
        })
    }

    /** 提交评论 */
    fun sendComment(bookId: Long, chapterId: Long, commentId: Long, content: String) {
        view?.showLoading()
        // Arguments go in as bookId, chapterId, commentId, a fixed 0, then the text; the returned
        // ReadingDetailBean is handed to showChapter.
        ChapterReplyRequest(
            bookId,
            chapterId,
            commentId,
            0,
            content
        ).request(this, { it: ReadingDetailBean ->
            view?.dismissLoading()

            view?.showChapter(it)
        }) {
            // Only code 15226 gets its own message and every other code the generic send-failed
            // toast; both paths then dismiss loading and hide progress.
            if (it == 15226) {
                view?.showToast(R.string.comment_failed_deleted)
            } else {
                view?.showToast(R.string.toast_send_failed)
            }

            view?.dismissLoading()
            view?.hideProgress()
        }
    }

    /** 提交讨论操作 */
    fun reportDiscussion(score: Int, discussionBean: Discussion) {
        // Sends the score against the discussion's bookId and id, with 0 fixed between them.
        ApiRequests.getCollectStatus(
            this,
            discussionBean.bookId,
            discussionBean.id,
            0,
            score,
            object : ResultObserver<ReadActionReporter>() {
                override fun onSuccess(response: ReadActionReporter) {}

                override fun onFailure(code: Int) {}
            })
    }

    /** 提交操作 */
    fun sendOption(type: Int, id: Long) {
        // type and id pass straight to updateStatus; the view gets only a success or failure
        // toast.
        ApiRequests.updateStatus(this, type, id, object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
                view?.showToast(R.string.toast_option_sucseed)
            }

            override fun onFailure(code: Int) {
                view?.showToast(R.string.toast_option_failed)
            }
        })
    }
}
