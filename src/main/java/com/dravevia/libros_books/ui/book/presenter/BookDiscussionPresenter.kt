/*
 * Pages a book's discussion comments into the presenter's own DiscussionAdapter and reports each
 * page to the view. bookBean is lateinit, so it must be assigned before loadDiscussions runs or a
 * like is tapped. Otherwise reading bookId throws UninitializedPropertyAccessException.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.request.BookCommentsRequest
import com.dravevia.libros_books.net.request.CollectStatusRequest
import com.dravevia.libros_books.net.res.ReplyListResponse
import com.dravevia.libros_books.ui.book.adapter.DiscussionAdapter

class BookDiscussionPresenter : BasePresenter<ListDataView>(), BookDiscussionContract.Presenter {

    lateinit var bookBean: BookBean

    var pageSize: Int = 0
    var page: Int = 0

    val adapter = DiscussionAdapter()

    init {
        // A like from a row sends a CollectStatusRequest with the book id, the liked id, 0 and the
        // mode; its result is not observed.
        adapter.likeCallback = { likeId, mode ->
            CollectStatusRequest(bookBean.bookId, likeId,0, mode).request(this)
        }
    }

    fun loadDiscussions() {

        BookCommentsRequest(bookBean.bookId, page, pageSize).request(this, {

            // A refresh response replaces the adapter data, and any other response appends. page
            // advances only on success, so a failed page is requested again with the same number.
            if (it.isRefresh())
                adapter.setNewData(it.list)
            else
                adapter.addData(it.list)

            view?.showList(it)
            page++
        }, {
            // A failure is reported as a ReplyListResponse carrying the current page and isSuccess
            // false. The view then handles success and failure through the same showList call.
            ReplyListResponse().apply {
                this.page = this@BookDiscussionPresenter.page
                isSuccess = false
            }.also {
                view?.showList(it)
            }
        })
    }

    fun refresh() {
        page = 0
        loadDiscussions()
    }
}
