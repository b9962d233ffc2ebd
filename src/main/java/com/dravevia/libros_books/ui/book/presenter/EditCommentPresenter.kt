/*
 * Submits a comment through ChapterReplyRequest and hands the returned ReadingDetailBean to
 * showChapterContent. bookChapterId goes in as the first argument, with 0 for the other ids.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadingDetailBean

class EditCommentPresenter : BasePresenter<ReadSettingsView>(), EditCommentContract.Presenter {

    /** 提交评论 */
    fun editComment(bookChapterId: Long, content: String) {

        ChapterReplyRequest(
            bookChapterId,
            0,
            0,
            0,
            content
        ).request(this, { it: ReadingDetailBean ->
            view?.showChapterContent(it)
        }) {
            // Code 15226 gets its own message and any other code the generic send-failed toast; no
            // loading state is shown, so none is cleared.
            if (it == 15226) {
                view?.showToast(R.string.comment_failed_deleted)
            } else {
                view?.showToast(R.string.toast_send_failed)
            }
        }
    }
}
