/*
 * Screen callbacks for an upload flow, receiving the loaded book, upload progress as a Long, and
 * the finished uploaded file.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UpFileBean

interface BookUploadView : MvpView {

    fun showBook(bookBean: BookBean)

    fun showUploadProgress(progress: Long)

    fun showUploadFile(fileBean: UpFileBean)
}
