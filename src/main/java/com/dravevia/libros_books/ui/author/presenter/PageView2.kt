/*
 * Reader-screen contract: the presenter pulls the PageLoader through getPageView, then pushes back
 * a catalog summary, a chapter record response, or an error signal with no argument.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.widget.page.PageLoader

interface PageView2 : MvpView {
    fun getPageView(): PageLoader
    fun showCatalog(readingSummary: ReadingSummary)
    fun showRecord(response: ChapterResponse)
    fun onError()
}
