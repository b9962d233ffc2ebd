/*
 * View callbacks that receive a reading record to show as read settings, plus the showEmpty2
 * callback.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ReadingRecord

interface ChapterView : MvpView {

    fun showReadSettings(response: ReadingRecord)

    fun showEmpty2()
}
