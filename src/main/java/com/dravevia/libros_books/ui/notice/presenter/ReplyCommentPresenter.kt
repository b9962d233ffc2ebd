/*
 * Sends a chapter reply built from a ReadingRecord and reports the outcome to ReplyCommentView
 * through toasts.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadingRecord

class ReplyCommentPresenter : BasePresenter<ReplyCommentView>(), ReplyCommentContract.Presenter {

    /**
     * 发送评论
     */
    fun sendReply(
        commentBean: ReadingRecord
    ) {
        // The fields are passed by position, so their order must match ChapterReplyRequest's
        // constructor.
        val ret = ChapterReplyRequest(
            commentBean.readDuration,
            commentBean.chapterTotal,
            commentBean.wordTotal,
            commentBean.updateTime,
            commentBean.description
        )
        ret.request(this, {
            view?.showToast(R.string.send_success);
            view?.showReply(it!!)
        }, { errorCode: Int ->
            if (errorCode == 15226) {
                view?.showToast(R.string.comment_failed_deleted)
            } else {
                view?.showToast(R.string.toast_send_failed)
            }
            view?.dismissLoading()
        })
    }
}
