/*
 * Callbacks that report file-upload progress as a Long and deliver the resulting UpFileBean when
 * done.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.UpFileBean

interface FileUploadView : MvpView {
    fun onUploadProgress(progress: Long)
    fun onUploadFile(fileBean: UpFileBean)
}
