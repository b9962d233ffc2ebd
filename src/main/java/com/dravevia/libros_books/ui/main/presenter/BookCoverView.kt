/*
 * Declares view callbacks for drawing a book cover into an ImageView at a given position,
 * signalling cover loading, and showing a book's detail or edit, where edit accepts null.
 */
package com.dravevia.libros_books.ui.main.presenter

import android.widget.ImageView
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookCoverView : MvpView {

    fun showCover(view: ImageView, book: BookBean, position: Int)

    fun showCoverLoading()

    fun showBookDetail(book: BookBean)
    fun showBookEdit(book: BookBean?)
}
