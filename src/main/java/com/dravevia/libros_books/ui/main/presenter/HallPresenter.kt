/*
 * refresh resets the page counter and sends three independent requests. The first page of book
 * lists and topics goes straight into its adapter, and loadBooks fetches talk posts. page counts
 * the post pages loaded so far.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.request.BookListPageRequest
import com.dravevia.libros_books.net.request.TopicListRequest
import com.dravevia.libros_books.net.request.UserPostListRequest
import com.dravevia.libros_books.ui.main.adapter.HallBooklistAdapter
import com.dravevia.libros_books.ui.talk.adapter.TalkPostAdapter
import com.dravevia.libros_books.ui.user.adapter.TalkHorAdapter

/**
 * Community hall: a strip of recommended book lists, a row of talks and the paged talk posts of
 * every talk.
 */
class HallPresenter : BasePresenter<PagedListView>(), HallContract.Presenter {
    val booklistAdapter = HallBooklistAdapter()
    val talkHorAdapter = TalkHorAdapter()
    val talkPostAdapter = TalkPostAdapter()
    private var page = 0

    fun refresh() {
        page = 0
        // Book lists and topics always ask for page 0, and each answer replaces that adapter's
        // data.
        BookListPageRequest(0).request(this, { res -> booklistAdapter.setNewData(res?.list) })
        TopicListRequest("", 0).request(this, { res -> talkHorAdapter.setNewData(res?.list) })
        loadBooks()
    }

    /**
     * Loads the next page of talk posts.
     */
    fun loadBooks() {
        UserPostListRequest("", 0, page).request(this, { res ->
            res ?: return@request
            // isRefresh on the result decides between replacing and appending the posts.
            if (res.isRefresh()) talkPostAdapter.setNewData(res.list) else talkPostAdapter.addData(res.list)
            // page moves on only after a successful answer; after refresh loads page 0 it becomes
            // 1, and a failed load leaves it so the same page is asked for again.
            page++
            view?.showPagedList(res)
        }, {
            // On failure the view still gets a ListBean, empty, marked unsuccessful and carrying
            // the page that failed.
            view?.showPagedList(ListBean<Any>().apply {
                page = this@HallPresenter.page
                isSuccess = false
            })
        })
    }
}
