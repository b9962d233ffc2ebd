/*
 * Drives a book's end page by holding the current BookBean and two adapters: one for the first few
 * chapter comments and one for recommended books. bookBean must be assigned before any load or
 * toggle call, and loadBook later replaces it with the server's copy. Bookshelf, like and follow
 * taps change the local BookBean or ReadingRecord first, then send a request whose reply does not
 * touch those fields. The companion viewOf gives every callback a nullable view.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.execute
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.BookListRequest5
import com.dravevia.libros_books.net.request.ToggleNotifyRequest
import com.dravevia.libros_books.net.res.CountBean
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.book.adapter.BookEndAdapter
import com.dravevia.libros_books.ui.book.adapter.ChapterCommentAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.widget.like.LikeButton
import kotlin.math.min

class BookEndPresenter : BasePresenter<BookRecordView>(), BookEndContract.Presenter {

    val commentAdapter = ChapterCommentAdapter(true)
    val bookEndAdapter = BookEndAdapter()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Every public
     * method here reads it, so the owner must set it first.
     */
    lateinit var bookBean: BookBean

    init {
        // Takes the button's current liked state, so the value passed on is whatever the button
        // shows after the tap.
        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeButton: LikeButton) {
                // Expects a view to be attached. viewOf returns null once none is, and the !! then
                // throws.
                if (!viewOf(this@BookEndPresenter)!!.checkLogin()) return

                commentAdapter.getItem(position)?.let {
                    updateCommentLike(it, likeButton.isLiked())
                }
            }
        }

        // The cast expects every item in the recommendation adapter to be a BookBean. The detail
        // screen opens before the analytics event is recorded.
        bookEndAdapter.setOnItemClickListener { _, _, position ->
            BookDetailsActivity.start(viewOf(this)!!.getViewContext(), bookEndAdapter.data[position] as BookBean)
            AnalyticsTracker.trackEvent(EventTag.book_end_recommend)
        }
    }

    /**
     * For example, with bsChecked true and bookShelfCount 5, isBookshelf becomes 0 and the count
     * becomes 6. The new isBookshelf value is what getItemState receives.
     */
    fun toggleBookshelf(bsChecked: Boolean) {
        if (bsChecked) {
            bookBean.isBookshelf = 0
            bookBean.bookShelfCount++
        } else {
            bookBean.isBookshelf = 1
            bookBean.bookShelfCount--
        }

        ApiRequests.getItemState(this, bookBean.bookId, bookBean.isBookshelf, BookshelfChangeCallback())
    }

    /**
     * Flips isFollow between 0 and 1, then sends the flipped value as a boolean. Going from 0 to 1
     * sends false, and going from 1 to 0 sends true.
     */
    fun toggleFollow() {
        bookBean.isFollow = if (bookBean.isFollow == 0) 1 else 0
        ToggleNotifyRequest(bookBean.account, bookBean.isFollow == 0).execute(this)
    }

    /**
     * On success the whole bookBean is swapped for the fetched one, so later calls use the
     * server's fields. On failure nothing changes.
     */
    fun loadBook() {
        ApiRequests.getBookForDetail(this, bookBean.bookId, 0, object : ResultObserver<BookBean>() {
            override fun onFailure(code: Int) {

            }

            override fun onSuccess(bookBean: BookBean) {
                this@BookEndPresenter.bookBean = bookBean
                viewOf(this@BookEndPresenter)?.showBookDetail(bookBean)
            }

        })
    }

    /**
     * The error lambda is empty, so a failed request leaves the adapter's existing list in place.
     */
    fun loadRecommendations() {
        BookListRequest5(bookBean.bookId).request(this, {
            bookEndAdapter.setNewData(it)
        }, { })
    }

    fun loadComments() {
        // The page argument is 0, the same starting value ChapterCommentPresenter uses for its
        // page counter.
        ApiRequests.getChapterPage(this, bookBean.bookId, 0L, 0, 2, object : ResultObserver<ReadingSummary>() {
            override fun onFailure(code: Int) {
            }

            override fun onSuccess(readingSummary: ReadingSummary) {
                // only the first three comments are shown here
                val subList = readingSummary.records.subList(0, min(3, readingSummary.records.size))
                commentAdapter.setNewData(subList)
                viewOf(this@BookEndPresenter)?.showBookRecord(readingSummary)
            }

        })
    }


    /**
     * With bsChecked true and bookLove 10, isLove becomes 1 and bookLove becomes 11. The 0L passed
     * as chapterId marks a book-level like.
     */
    fun toggleLove(bsChecked: Boolean) {
        if (bsChecked) {
            bookBean.isLove = 1
            bookBean.bookLove++
        } else {
            bookBean.isLove = 0
            bookBean.bookLove--
        }

        postLikeChange(bookBean.bookId, 0L, bookBean.isLove)
    }

    /**
     * timestamp is adjusted by one in step with the like and status is set to 1 or 0. The
     * comment's wordTotal goes in the chapterId slot of postLikeChange.
     */
    fun updateCommentLike(commentBean: ReadingRecord, checked: Boolean) {
        if (checked) {
            commentBean.timestamp++
        } else {
            commentBean.timestamp--
        }

        commentBean.status = if (checked) 1 else 0
        postLikeChange(bookBean.bookId, commentBean.wordTotal, commentBean.status)
    }

    /**
     * Every like change, for the book or for a comment, goes through this one call with 0L as its
     * fourth argument. The reply is ignored.
     */
    fun postLikeChange(bookId: Long, chapterId: Long, likeStatus: Int) {
        ApiRequests.getCollectStatus(this, bookId, chapterId, 0L, likeStatus,
                LikeUpdateCallback())
    }

    /**
     * As a nested class it holds no presenter reference. Success only posts on the
     * BOOKSHELF_CHANGE key, and failure does nothing.
     */
    class BookshelfChangeCallback : ResultObserver<CountBean>() {
        override fun onFailure(code: Int) {

        }

        override fun onSuccess(response: CountBean) {
            LiveEventBus.get<Any>("BOOKSHELF_CHANGE").post("")
        }
    }

    /**
     * Returns the attached view, or null when none is attached. Callers use ?. where a missing
     * view is allowed and !! where it is not.
     */
    companion object {
        @JvmStatic
        fun viewOf(presenter: BookEndPresenter): BookRecordView? = presenter.view
    }

    /**
     * Both handlers are empty, so the like result never reaches the view.
     */
    class LikeUpdateCallback : ResultObserver<ReadActionReporter>() {
        override fun onSuccess(response: ReadActionReporter) {
        }

        override fun onFailure(code: Int) {
        }
    }

}
