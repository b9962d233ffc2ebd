/*
 * Drives a book-editing screen: it saves a book, reloads its details and uploads a cover image,
 * reporting each outcome to the attached view. A successful save also posts the result on the
 * REFRESH_BOOK event channel so other subscribers can refresh. A cover upload passes only its
 * first uploaded file to the view.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.request.AddBookRequest
import com.dravevia.libros_books.net.request.BookDetailRequest3
import java.io.File

class BookSettingPresenter: BasePresenter<BookUploadView>(), BookSettingContract.Presenter {

    fun saveBook(bookBean: BookBean) {
        AddBookRequest(bookBean).request(this,
            onSuccess = {
                view?.showUploadProgress(it)
                LiveEventBus.get<Any>(
                    "REFRESH_BOOK").post(it)
            }, error = {
                view?.dismissLoading()
                if (bookBean.bookId == 0L) {
                    // A bookId of 0 marks a new book, so its failed save reports a creation
                    // failure; any other id reports a generic failure.
                    view?.showToast(R.string.create_fail)
                } else {
                    view?.showToast(R.string.toast_option_failed)
                }
            })
    }

    fun fetchBook(bookBean: BookBean) {
        BookDetailRequest3(bookBean.bookId).request(this,
            onSuccess = {
                view?.showBook(it)
            }, error = {
                view?.showError()
            })
    }

    fun uploadCover(file: File) {
        // view?.getViewContext() may be null here; it is passed to FileUploader unchanged.
        val fileUploader = FileUploader(view?.getViewContext(), file).apply {
            setUploadListener(object : FileUploader.UploadListener {
                override fun onSuccess(models: List<UpFileBean>) {
                    view?.showUploadFile(models[0])
                }

                override fun onError() {
                    view?.dismissLoading()
                }
            })
        }
        // The listener is set inside apply before upload() starts, so it is in place to receive
        // the result.
        fileUploader.upload()

    }


}
