/*
 * Builds a new book in one shared BookBean as the user picks a classification, labels and a cover,
 * then submits it. Classification taps mark the adapter's selection and copy the id and name into
 * the book. A label change either asks the view to reload or stores the labels. uploadCover takes
 * fid and bookCover from the first uploaded file, and createBook sends the collected book and
 * writes the returned id back. After each edit, the view's showEmpty3 is called.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.request.AddBookRequest
import com.dravevia.libros_books.net.request.LabelListRequest
import com.dravevia.libros_books.net.request.ShelfListRequest
import com.dravevia.libros_books.ui.author.adapter.SelectLabelAdapter
import com.dravevia.libros_books.ui.book.adapter.ClassificationTagAdapter
import java.io.File

class CreateBookPresenter : BasePresenter<BookActionView>(), CreateBookContract.Presenter {

    val classificationAdapter = ClassificationTagAdapter()
    val labelAdapter = SelectLabelAdapter()

    /**
     * Draft filled by the listeners and uploadCover and sent by createBook; fields never set keep
     * their BookBean defaults.
     */
    var book = BookBean()

    init {
        classificationAdapter.setOnItemClickListener { _, _, position ->
            val hobby = classificationAdapter.getItem(position)
            hobby?.let {
                // selectedId is set before notifyDataSetChanged so the redraw shows the new
                // choice.
                classificationAdapter.selectedId = hobby.id
                classificationAdapter.notifyDataSetChanged()
                book.classificationId = it.id.toInt()//分类id
                book.classification = it.name//分类名称
                view?.showEmpty3()
            }
        }

        // When load is true the view reloads and the labels are not stored; when false the
        // selection becomes book.labelList.
        labelAdapter.onSelectionChanged = { label, load ->
            if (load) {
                view?.reloadBooks()
            } else {
                book.labelList = label
                view?.showEmpty3()
            }
        }
    }

    fun createBook() {
        view?.showLoading()
        // On success the returned id becomes book.bookId before onBookCreated; on error loading is
        // dismissed and a toast is shown.
        AddBookRequest(book).request(this, onSuccess = {
            book.bookId = it
            view?.onBookCreated()
        }, error = {
            view?.dismissLoading()
            view?.showToast(R.string.create_fail)
        })
    }

    fun loadClassifications() {
        view?.showNetworkError()
        // shelfType 0 selects the classification list; success shows content and replaces the
        // adapter data.
        ShelfListRequest(shelfType = 0).request(this, {
            view?.showContent()
            classificationAdapter.setNewData(it)
        }, { errorCode -> view?.showToast(R.string.toast_classification) })
    }

    /**
     * 标签列表
     */
    fun loadLabels() {
        view?.showNetworkError()
        // The error callback is empty, so a failure keeps the previous labels.
        LabelListRequest().request(this, {
            labelAdapter.setNewData(it)
            view?.showContent()
        }, { errorCode -> })
    }


    /**
     * 上传封面图片
     * @param file
     */
    fun uploadCover(file: File) {
        view?.showLoading()

        val fileUploader = FileUploader(view?.getViewContext(), file)
        fileUploader.setUploadListener(object : FileUploader.UploadListener {
            override fun onSuccess(models: List<UpFileBean>) {
                view?.dismissLoading()
                // Only the first uploaded file's fid and URL are stored on the book.
                book.fid = models[0].fid
                book.bookCover = models[0].fileUrl
                view?.showEmpty3()
            }

            override fun onError() {
                // On error only the loading indicator is dismissed, and the book keeps any earlier
                // cover.
                view?.dismissLoading()
            }
        })
        fileUploader.upload()
    }
}
