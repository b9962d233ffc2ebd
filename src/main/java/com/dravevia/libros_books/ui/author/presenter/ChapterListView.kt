/*
 * Screen callbacks for a chapter list: one bulk display of a paged ListBean, plus separate
 * notifications when a single chapter is added, edited, removed or selected.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.ListBean

interface ChapterListView : MvpView {
    fun showChapters(listBean: ListBean<*>)

    fun onChapterAdded(chapter: BookChapterBean)

    fun onChapterEdited(chapter: BookChapterBean)

    fun onChapterRemoved(chapter: BookChapterBean)

    fun onChapterSelected(chapter: BookChapterBean)
}
