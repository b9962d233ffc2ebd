/*
 * Sends the chapter network requests for the edit screen and reports each outcome to the attached
 * PublishView. Every call goes through request(this, onSuccess, onFailure), and uses view?. so
 * that results are skipped while no view is attached. Each failure path dismisses the loading
 * indicator. On success, saving and updating hand off to showPublishResult or onPublishDone.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.request.ChapterContentRequest
import com.dravevia.libros_books.net.request.ChapterInfoRequest
import com.dravevia.libros_books.net.request.ChapterSaveRequest
import com.dravevia.libros_books.net.request.ChapterStatusRequest
import com.dravevia.libros_books.net.request.SaveChapterRequest
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.CoinSummaryBean

class EditChapterPresenter
    : BasePresenter<PublishView>(), EditChapterContract.Presenter {
    fun loadChapter(bookId: Long) {
        view?.showLoading()
        // Both outcomes dismiss the loading indicator shown above; a successful result is passed
        // to showPublishError.
        ChapterInfoRequest(bookId, 0).request(this,{
            view?.showPublishError(it)
            view?.dismissLoading()
        },{view?.dismissLoading()})
    }

    fun loadChapterDetail(bookId: Long, chapterId: Long) {
        // Loading is dismissed on either outcome but never shown here, so any indicator must be
        // shown by the caller.
        ChapterContentRequest(bookId, chapterId).request(this, {
            view?.showPublishError(it)
            view?.dismissLoading()
        },{view?.dismissLoading()})
    }

    fun saveChapter(chapterBean: ChapterResponse, runnable: Runnable?) {
        SaveChapterRequest(chapterBean).request(this,{
            view?.showPublishResult(it, runnable)
        },{
            view?.showToast(R.string.save_fail)
            this.view?.dismissLoading()
        })
    }

    fun publishChapter(bean: BookChapterBean) {
        ChapterStatusRequest(bean, ChapterStatusRequest.ChapterAction.Shenhe).request(this,{
            view?.onPublishDone()
        },{
            view?.dismissLoading()
            // A failure code of 15217 gets its own publish_error_online message; any other code
            // gets the generic failure toast.
            if(it == 15217) {
                view?.showToast(R.string.publish_error_online)
            }else{
                view?.showToast(R.string.toast_option_failed)
            }
        })
    }

    // A saved change with a follow-up step (preview, or closing after the exit prompt) goes on
    // through showPublishResult with the chapter's own ids, as a saved draft does.
    fun updateChapter(bean: ChapterResponse, index: Int, runnable: Runnable? = null) {
        ChapterSaveRequest(bean, index).request(this,{
            // With no follow-up step the edit is finished; otherwise the chapter's ids travel in
            // CoinSummaryBean as total = chapterID, spent = chapter and earned = bookID.
            if (runnable == null) view?.onPublishDone()
            else view?.showPublishResult(CoinSummaryBean().apply { total = bean.chapterID; spent = bean.chapter; earned = bean.bookID }, runnable)
        },{
            view?.dismissLoading()
            view?.showToast(R.string.toast_option_failed)
        })
    }


}
