/*
 * Sends feedback in two stages. submitFeedback uploads the files through FileUploader. On success
 * it packs the text and the first upload's fid into a FeedbackBean, serializes it with fastjson
 * and passes it to sendFeedback. sendFeedback posts the JSON and finishes the view's Activity when
 * the post succeeds. Upload failure and post failure both show the same failure toast and dismiss
 * loading.
 */
package com.dravevia.libros_books.ui.account.presenter

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.FeedbackBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import java.io.File

class FeedBackPresenter : BasePresenter<PlainRechargeView>(), FeedBackContract.Presenter {
    fun sendFeedback(feedBackContent: String) {
        ApiRequests.addFeedback(this, feedBackContent, object : ResultObserver<String>() {
            override fun onSuccess(data: String) {
                view?.showToast(R.string.send_success)
                // Loading is dismissed before the Activity finishes. The cast assumes the view's
                // context is an Activity.
                view?.dismissLoading()
                (view?.getViewContext() as Activity).finish()
            }

            override fun onFailure(code: Int) {
                view?.showToast(R.string.feed_back_faild)
                view?.dismissLoading()
            }
        })
    }

    fun submitFeedback(files: List<File>, content: String) {
        // Needs an attached view, because the view's context is asserted non-null here.
        val uploader = FileUploader(view!!.getViewContext(), files)
        uploader.setUploadListener(object : FileUploader.UploadListener {
            override fun onSuccess(models: List<UpFileBean>) {
                val feedbackBean = FeedbackBean()
                feedbackBean.txt = content
                // Only the first upload result's fid goes into url, and imgs is fixed at 1.
                feedbackBean.imgs = 1
                feedbackBean.url = models[0].fid
                sendFeedback(JSON.toJSONString(feedbackBean))
            }

            override fun onError() {
                view?.showToast(R.string.feed_back_faild)
                view?.dismissLoading()
            }

        })
        // The listener is registered before the upload starts, so the result callbacks have a
        // receiver.
        uploader.upload()
    }
}
