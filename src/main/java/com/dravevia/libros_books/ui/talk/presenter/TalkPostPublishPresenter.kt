/*
 * Publishes a talk post under `topicId`, either directly or after uploading image files with
 * `FileUploader` and then publishing. Both paths end in the same request and report back to the
 * attached `TalkPostPublishView` through a toast, loading dismissal and success or failure
 * callbacks.
 */
package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.request.PublishPostRequest2
import java.io.File

class TalkPostPublishPresenter : BasePresenter<TalkPostPublishView>(), TalkPostPublishContract.Presenter {
    /**
     * Target topic sent with each request; set it before calling either publish method.
     */
    var topicId: Long = 0L

    fun publish(title: String, content: PublishBean) {
        PublishPostRequest2(topicId, title, content).request(this, onSuccess = {
            view?.showToast(R.string.send_success)
            view?.dismissLoading()
            view?.onPublishSuccess(it)
        }, error = {
            view?.showToast(R.string.toast_send_failed)
            view?.dismissLoading()
        })
    }

    fun publishWithImages(files: List<File>, title: String, content: String) {
        // The `!!` means this must only be called while a view is attached.
        val uploader = FileUploader(view!!.getViewContext(), files)
        uploader.setUploadListener(object : FileUploader.UploadListener {
            override fun onSuccess(models: List<UpFileBean>) {
                // Only the first uploaded file's fid is used as the post's url, so the upload must
                // return at least one model or `models[0]` throws.
                publish(title, PublishBean().apply {
                    txt = content
                    imgs = 1
                    url = models[0].fid
                })
            }

            override fun onError() {
                view?.onPublishFailed()
            }
        })
        uploader.upload()
    }
}
