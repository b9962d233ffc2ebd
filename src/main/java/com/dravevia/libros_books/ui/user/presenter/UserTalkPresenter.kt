/*
 * Pages through a user's topic list into talkAdapter, starting from page 0. Set account before
 * loading; refresh resets the page and reloads.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.TopicListRequest
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.user.adapter.TalkAdapter

class UserTalkPresenter : BasePresenter<UserTalkListView>(), UserTalkContract.Presenter {

    val talkAdapter = TalkAdapter()
    private var page: Int = 0
    var account: String = ""

    /**
     * On success the adapter is replaced for a refresh page and appended otherwise, then page
     * advances. On failure the view gets an unsuccessful page stamped with the current page
     * number, which stays unchanged.
     */
    fun loadTalks() {
        TopicListRequest(account, page).request(this, {
            if (it!!.isRefresh()) {
                talkAdapter.setNewData(it.list)
            } else {
                talkAdapter.addData(it.list)
            }
            view?.showTalkList(it)
            page++
        }, {
            view?.showTalkList(BookListCommentPage().apply {
                this.page = this@UserTalkPresenter.page
                isSuccess = false
            })
        })
    }

    fun refresh() {
        page = 0
        loadTalks()
    }
}
