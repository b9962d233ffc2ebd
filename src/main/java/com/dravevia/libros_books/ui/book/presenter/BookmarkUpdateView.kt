/*
 * View callbacks for a bookmark update's outcome: an error, or the updated discussion.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.Discussion

interface BookmarkUpdateView : MvpView {

    fun onError()

    fun showBookmarkUpdated(response: Discussion)
}
