/*
 * Uploads a book cover and saves a book's details. uploadCover hands the first uploaded file back
 * to the view, while saveBook sends the book, posts the response on REFRESH_BOOK and passes it to
 * the view. Failures dismiss the loading state, and a failed save also shows a toast.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.request.AddBookRequest
import java.io.File

class CreateBookPresenter : BasePresenter<FileUploadView>(),
        CreateBookContract.Presenter{
    fun uploadCover(file: File){
        val fileUploader = FileUploader(view?.getViewContext(), file)
        fileUploader
                .setUploadListener(object : FileUploader.UploadListener {
                    override fun onSuccess(models: List<UpFileBean>) {
                        // Only the first returned model is forwarded.
                        view?.onUploadFile(models[0])
                    }

                    override fun onError() {
                        view?.dismissLoading()
                    }
                })
        fileUploader.upload()
    }

    fun saveBook(bookBean: BookBean) {
        val request = AddBookRequest(bookBean)
        request.request(this, onSuccess = {
            LiveEventBus.get<Any>("REFRESH_BOOK").post(it)
            view?.onUploadProgress(it)
        }, error = {
            view?.dismissLoading()
            if (bookBean.bookId == 0L){
                view?.showToast(R.string.create_fail)
            }else{
                view?.showToast(R.string.toast_option_failed)
            }
        })
    }
}
