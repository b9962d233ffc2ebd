/*
 * Fetches a book's bookmarks and deletes single bookmarks, reporting each outcome to the attached
 * BookmarkView when there is one. A successful delete also posts the deleted bean on the
 * DELETE_BOOKMARK key, so subscribers learn which bookmark went away.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookmarkBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class BookmarkPresenter :  BasePresenter<BookmarkView>(), BookmarkContract.Presenter {

    fun loadBookmarks(bookId: Long) {
        // A failure calls onError and a success hands the list over unchanged. Both are skipped
        // when no view is attached.
        ApiRequests.getChapterBookmarks(this, bookId, object : ResultObserver<List<BookmarkBean>>() {
            override fun onFailure(code: Int) {
                viewOf(this@BookmarkPresenter)?.onError()
            }

            override fun onSuccess(bookmarks: List<BookmarkBean>) {
                viewOf(this@BookmarkPresenter)?.showBookmarks(bookmarks)
            }

        })
    }

    fun deleteBookmark(bean: BookmarkBean) {
        // Deletion reuses saveBookmark with the bean's own ids and text plus the flag 1. The toast
        // is shown before the event is posted.
        ApiRequests.saveBookmark(this, bean.bookId, bean.chapterId,
            bean.bookmarkId, bean.bookmark, 1, object : ResultObserver<String>() {
                override fun onFailure(code: Int) {
                    viewOf(this@BookmarkPresenter)?.showToast(R.string.bookmark_failed_delete)
                }

                override fun onSuccess(response: String) {
                    viewOf(this@BookmarkPresenter)?.showToast(R.string.bookmark_succeed_delete)
                    LiveEventBus.get<Any>("DELETE_BOOKMARK").post(bean)
                }

            })
    }

    companion object {
        @JvmStatic
        fun viewOf(presenter: BookmarkPresenter): BookmarkView? = presenter.view
    }

}
