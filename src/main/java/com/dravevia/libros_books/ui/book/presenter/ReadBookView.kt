/*
 * Contract the reading screen implements for ReadBookPresenter: a nullable PageLoader that
 * presenter calls skip when it is absent, plus callbacks for the reading summary, chapter list,
 * book, error codes, bookmark icon and read progress.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.widget.page.PageLoader

interface ReadBookView : MvpView {

    val pageView: PageLoader?

    fun showBookRecord(data: ReadingSummary)

    fun onChapterList(bookDetail: BookBean)


    fun showBook(data: BookBean)

    fun showErrorCode(code: Int)

    /**
     * True when the current page has a non-zero bookmark id.
     */
    fun updateBookmarkIcon(bookmark: Boolean)

    fun showReadProgress(readProgress: Long)
}
