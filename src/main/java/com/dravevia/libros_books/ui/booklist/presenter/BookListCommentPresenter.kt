/*
 * Pages through the comments of one book list into a shared adapter, and posts replies and likes
 * for that list. bookListId must be set before any call, because every request is built from it.
 * loadComments fetches the current page, replaces or appends adapter rows depending on isRefresh,
 * notifies the view, and then advances page. refresh rewinds page to zero before loading.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.ForumFollowRequest
import com.dravevia.libros_books.net.request.ReplyPageRequest
import com.dravevia.libros_books.net.request.ReplyPostRequest2
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.booklist.adapter.BookListCommentAdapter

class BookListCommentPresenter :
    BasePresenter<BookListLoadView>(),
    BookListCommentContract.Presenter {

    /**
     * Holds the next page to request and is advanced only after a successful load.
     */
    private var page: Int = 0

    var bookListId: Long = 0

    var adapter = BookListCommentAdapter()

    fun loadComments() {
        ReplyPageRequest(bookListId, page).request(this, {
            if (it!!.isRefresh()) {
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }
            view?.onDataLoaded(it)
            page++
        }, {
            // On failure the view gets a page flagged unsuccessful with the unchanged page number,
            // so a retry requests the same page.
            view?.onDataLoaded(BookListCommentPage().apply {
                this.page = this@BookListCommentPresenter.page
                isSuccess = false
            })
        })
    }

    fun refresh() {
        page = 0
        loadComments()
    }

    fun sendReply(replyName: String, pindex: Long, content: String) {
        view?.showLoading()
        ReplyPostRequest2(bookListId, pindex, content).request(this, {
            it!!.replyNickName = replyName
            adapter.addData(0, it)
            view?.showContent()
            view?.dismissLoading()
            view?.hideLoading()
        }, {
            // Code 15239 picks its own toast, and every other code gets the generic send failure.
            if (it == 15239) {
                view?.showToast(R.string.comment_failed_deleted)
            } else {
                view?.showToast(R.string.toast_send_failed)
            }
            view?.dismissLoading()
        })
    }

    fun likeComment(id: Long, liked: Boolean) {
        ForumFollowRequest(bookListId, id, liked).requestWithDisposable(disposables, {
        })
    }
}
