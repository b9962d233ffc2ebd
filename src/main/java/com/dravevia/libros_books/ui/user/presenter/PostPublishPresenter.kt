/*
 * Publishes a user post, optionally uploading image files first and then sending a PublishBean
 * built from the upload result. Success and failure both dismiss the loading indicator. Success
 * also broadcasts PUBLISH_POST and closes the hosting Activity.
 */
package com.dravevia.libros_books.ui.user.presenter

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.request.PublishPostRequest
import java.io.File

class PostPublishPresenter : BasePresenter<UserMessageView>(), PostPublishContract.Presenter {

    fun publish(content: PublishBean) {
        PublishPostRequest(content).request(this, onSuccess = {
            getView()?.showToast(R.string.send_success)
            getView()?.dismissLoading()
            LiveEventBus.get<String>("PUBLISH_POST").post("")
            (getView()?.getViewContext() as Activity).finish()
        }, error = {
            getView()?.showToast(R.string.toast_send_failed)
            getView()?.dismissLoading()
        })
    }

    fun uploadImagesAndPublish(files: List<File>, content: String) {
        // The view must be attached here, because getView() is unwrapped with !!.
        val context = getView()!!.getViewContext()
        val uploader = FileUploader(context, files)
        uploader.setUploadListener(object : FileUploader.UploadListener {
            override fun onSuccess(models: List<UpFileBean>) {
                val bean = PublishBean()
                bean.txt = content
                // Only the first uploaded file's fid goes into the bean, with imgs set to 1.
                bean.imgs = 1
                bean.url = models[0].fid
                publish(bean)
            }

            // An upload failure stops before publish, so no post request is sent.
            override fun onError() {
                getView()?.showToast(R.string.toast_send_failed)
                getView()?.dismissLoading()
            }

        })
        uploader.upload()
    }

}
