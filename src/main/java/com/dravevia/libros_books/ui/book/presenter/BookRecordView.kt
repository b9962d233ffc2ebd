/*
 * View callbacks that each hand one loaded object to the screen: a reading summary or a book's
 * details.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.res.ReadingSummary

interface BookRecordView : MvpView {

    fun showBookRecord(readingSummary: ReadingSummary)

    fun showBookDetail(bookBean: BookBean)
}
