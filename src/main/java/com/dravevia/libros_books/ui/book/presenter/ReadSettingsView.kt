/*
 * View contract with one callback that receives a chapter's reading detail.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ReadingDetailBean

interface ReadSettingsView : MvpView {

    fun showChapterContent(data: ReadingDetailBean)
}
