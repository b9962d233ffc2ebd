/*
 * Pages through a book's chapter comments into commentAdapter, and handles likes, reports and
 * replies started from the list. page holds the index of the next page to request. loadComments
 * reads it and advances it only after a successful reply, and reloadFromFirstPage resets it to 0.
 * bookBean must be assigned before any load. Like and report results go only to empty callbacks or
 * toasts, never back to the list.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.adapter.ChapterCallback
import com.dravevia.libros_books.ui.book.adapter.ChapterCommentAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.widget.like.LikeButton

class ChapterCommentPresenter : BasePresenter<ChapterView>(), ChapterCommentContract.Presenter {
    /**
     * Because it advances only in onSuccess, a failed load leaves it unchanged, and the next
     * load-more asks for the same page again.
     */
    var page = 0
    val commentAdapter = ChapterCommentAdapter(true)
    lateinit var bookBean: BookBean

    init {
        // Tapping a comment hands its ReadingRecord to the view's showReadSettings.
        commentAdapter.setOnItemClickListener { _, _, position ->
            viewOf(this)?.showReadSettings(commentAdapter.data[position] as ReadingRecord)
        }

        // Each load-more request calls loadComments with the current page value.
        commentAdapter.setOnLoadMoreListener {
            loadComments()
        }

        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeButton: LikeButton) {
                // Acts only when a view is attached and checkLogin passes. The item's timestamp
                // and status are changed before the request is sent.
                if (viewOf(this@ChapterCommentPresenter)!!.checkLogin()) {
                    commentAdapter.getItem(position)?.let {
                        if (likeButton.isLiked()) {
                            ++it.timestamp
                        } else {
                            --it.timestamp
                        }
                        it.status = if (likeButton.isLiked()) 1 else 0
                        updateCommentLike(it, it.status)
                    }
                }
            }

        }

        // Report taps bypass login checks here and go straight to reportComment.
        commentAdapter.reportListener = object : ChapterCallback {
            override fun onChapterClick(commentBean: ReadingRecord) {
                reportComment(commentBean)
            }

        }
    }

    /**
     * Page 0 replaces the list and picks the empty or content state. Later pages are appended.
     */
    fun loadComments() {
        ApiRequests.getChapterPage(this, bookBean.bookId, 0L, page, 2, object : ResultObserver<ReadingSummary>() {
            override fun onFailure(code: Int) {
                // Only a failed first page changes the screen. A later page just marks the pending
                // load-more as failed so the user can retry it.
                if (page == 0) {
                    viewOf(this@ChapterCommentPresenter)?.showEmpty2()
                    commentAdapter.setEnableLoadMore(true)
                    viewOf(this@ChapterCommentPresenter)?.showError()
                }

                if (commentAdapter.isLoading) {
                    commentAdapter.loadMoreFail()
                }
            }

            override fun onSuccess(readingSummary: ReadingSummary) {
                // Called on every successful reply, whatever the page.
                viewOf(this@ChapterCommentPresenter)?.showEmpty2()

                // setEnableLoadMore(true) here undoes the disabling done by reloadFromFirstPage.
                if (page == 0) {
                    commentAdapter.setNewData(readingSummary.records)
                    commentAdapter.setEnableLoadMore(true)

                    if (readingSummary.records.isEmpty()) {
                        viewOf(this@ChapterCommentPresenter)?.showEmpty()
                    } else {
                        viewOf(this@ChapterCommentPresenter)?.showContent()
                    }

                } else {
                    commentAdapter.addData(readingSummary.records)
                }

                // a page shorter than ten comments is the last one
                if (readingSummary.records.size < 10) {
                    // For example, 7 records end paging here. Exactly 10 call loadMoreComplete, so
                    // another request follows, and if it returns 0 records paging ends then.
                    commentAdapter.loadMoreEnd()
                } else {
                    commentAdapter.loadMoreComplete()
                }

                // Incremented only after the data is applied, so the next request asks for the
                // following page.
                page++
            }

        })
    }

    /**
     * Load-more stays off until the first page's reply turns it back on, in onSuccess or in the
     * page-0 branch of onFailure.
     */
    fun reloadFromFirstPage() {
        page = 0
        commentAdapter.setEnableLoadMore(false)
        loadComments()
    }

    /**
     * Passes 0 and the comment's wordTotal. The result shows only as a success or failure toast.
     */
    fun reportComment(commentBean: ReadingRecord) {
        ApiRequests.updateStatus(this, 0, commentBean.wordTotal,
                CommentOptionCallback())
    }

    /**
     * On success, the returned progress takes the original comment's lastReadTime and is inserted
     * at position 0, so the newest reply appears first.
     */
    fun postComment(commentBean: ReadingRecord, content: String) {
        ChapterReplyRequest(commentBean.readDuration,
                commentBean.chapterTotal, commentBean.wordTotal, 0L, content).request(this, {
            it.progress.lastReadTime = commentBean.lastReadTime
            commentAdapter.addData(0, it.progress)

        }) {
            // 15226: the comment being replied to has been deleted
            if (it == 15226) {
                viewOf(this)?.showToast(R.string.comment_failed_deleted)
            } else {
                viewOf(this)?.showToast(R.string.toast_send_failed)
            }
        }
    }


    /**
     * Uses the comment's readDuration as the first id, not bookBean.bookId. beLiked is the 1 or 0
     * set by the like listener.
     */
    fun updateCommentLike(commentBean: ReadingRecord, beLiked: Int) {
        ApiRequests.getCollectStatus(this, commentBean.readDuration, commentBean.wordTotal, 0L,
                beLiked, ChapterCommentLikeCallback())
    }

    /**
     * As a nested class it cannot reach the view, so it shows toasts through ToastUtils directly.
     */
    class CommentOptionCallback : ResultObserver<String>() {

        override fun onFailure(code: Int) {
            ToastUtils.showShort(R.string.toast_option_failed)
        }

        override fun onSuccess(response: String) {
            ToastUtils.showShort(R.string.toast_option_sucseed)
        }
    }

    /**
     * Both handlers are empty, so the locally adjusted timestamp and status stay as they are
     * whatever the reply.
     */
    class ChapterCommentLikeCallback : ResultObserver<ReadActionReporter>() {
        override fun onSuccess(response: ReadActionReporter) {
        }

        override fun onFailure(code: Int) {
        }
    }

    /**
     * Returns the attached ChapterView, or null when none is attached.
     */
    companion object {
        @JvmStatic
        fun viewOf(presenter: ChapterCommentPresenter): ChapterView? = presenter.view
    }

}
