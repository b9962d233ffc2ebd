/*
 * Lists the user's comments page by page through BookDetailListRequest, filtered by commentType.
 * Tapping a view-type-0 row opens DiscussionDetailsActivity for that comment's discussion. Tapping
 * iv_delete passes the row position to the view's showPaymentResult. deleteComment sends
 * DeleteBookRequest and removes the row on success. page and commentType are public and are read
 * when each request is built, so a change to commentType takes effect at the next load. Call
 * refresh to restart from page 0.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.request.BookDetailListRequest
import com.dravevia.libros_books.net.request.DeleteBookRequest
import com.dravevia.libros_books.ui.account.adapter.MyCommentAdapter
import com.dravevia.libros_books.ui.book.DiscussionDetailsActivity

/**
 * 功能: 我的评论
 */
class MyCommentPresenter : BasePresenter<PaymentView>(), MyCommentContract.Presenter {
    /**
     * Zero-based next page index. It advances only after a successful load.
     */
    var page = 0
    var commentType = 0

    val adapter = MyCommentAdapter()

    init {
        adapter.setOnLoadMoreListener {
            loadComments()
        }

        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val bean = adapter.getItem(position)
            // Rows of other view types do not navigate.
            if (bean != null && quickAdapter.getItemViewType(position) == 0) {
                val detail = Discussion()
                // A rootId of 0 falls back to commentId as the discussion id.
                detail.id = (
                    if (bean.rootId == 0L) bean.commentId else bean.rootId.toLong()
                )
                detail.bookId = bean.bookId
                // Navigation happens only while a view is attached.
                view?.getViewContext()?.let {
                    DiscussionDetailsActivity.start(
                        it,
                        detail
                    )
                }
            }
        }

        adapter.setOnItemChildClickListener { _, clickedView, position ->
            if (clickedView.id == R.id.iv_delete && adapter.getItem(position) != null) {
                // The presenter does not delete here. It hands the position to the view, and the
                // deletion itself is done in deleteComment.
                view?.showPaymentResult(position)
            }
        }
    }

    fun deleteComment(position: Int) {
        // A position with no item returns without sending a request.
        val item = adapter.getItem(position) ?: return
        DeleteBookRequest(item.commentId)
            .request(this, {
                view?.showToast(R.string.delete_succeed)
                // Only the local row is removed, and the list is not reloaded.
                adapter.remove(position)
            }, {
                view?.showToast(R.string.delete_fail)
            })
    }

    fun loadComments() {
        BookDetailListRequest(commentType, page)
            .request(this, {
                view?.showContent()
                view?.hidePayment()
                if (page == 0) {
                    // The success result is asserted non-null.
                    adapter.setNewData(it!!)
                    adapter.setEnableLoadMore(true)
                    if (it.isEmpty()) {
                        view?.showEmpty()
                    }
                } else {
                    adapter.addData(it!!)
                }

                // Example: 3 comments ends paging, and 10 comments leaves load-more active for the
                // next page.
                if (it.size < 10) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                page++
            }, {
                view?.hidePayment()

                // A first-page failure re-enables load-more before showing the error. Later
                // failures only mark load-more as failed.
                if (page == 0) {
                    adapter.setEnableLoadMore(true)
                    view?.showError()
                }
                if (adapter.isLoading) {
                    adapter.loadMoreFail()
                }
            })
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Resetting page and disabling load-more first keeps a pending load-more from appending to
        // the fresh list.
        page = 0
        adapter.setEnableLoadMore(false)
        loadComments()
    }
}
