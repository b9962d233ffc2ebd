/*
 * Pages a user's discussions into a HomeDiscussionAdapter and forwards each result, or a failed
 * placeholder, to a FollowerListView. Taps open the discussion details, and like toggles send a
 * collect-status request. mUserBean must be set before loading.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.execute
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.CollectStatusRequest
import com.dravevia.libros_books.net.request.UserDiscussionsRequest
import com.dravevia.libros_books.ui.book.DiscussionDetailsActivity
import com.dravevia.libros_books.ui.user.adapter.HomeDiscussionAdapter

class UserHomeDiscussionPresenter : BasePresenter<FollowerListView>(), UserHomeDiscussionContract.Presenter {

    val adapter = HomeDiscussionAdapter().apply {
        // Opening details needs an attached view, because view!! throws when it is null.
        setOnItemClickListener { _, _, position ->
            DiscussionDetailsActivity.start(view!!.getViewContext(), data[position])
        }
        // The like state is sent as 1 when liked and 0 otherwise, and the third argument is always
        // 0.
        setLikeListener { userId, targetId, likeState ->
            CollectStatusRequest(userId, targetId, 0, if (likeState) 1 else 0).execute(this@UserHomeDiscussionPresenter)
        }
    }

    var page = 0

    lateinit var mUserBean: UserBean

    fun loadDiscussions() {
        UserDiscussionsRequest(mUserBean.account, page).request(this, {
            // The result's isRefresh flag picks replacing rows over appending them.
            if (it!!.isRefresh()) {
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }
            view?.showFollowers(it)
            page++
        }, {
            view?.showFollowers(ListBean<Discussion>().apply {
                page = this@UserHomeDiscussionPresenter.page
                isSuccess = false
            })
        })
    }

    /**
     * Restarts from page 0, and the result's isRefresh flag then decides whether rows are
     * replaced.
     */
    fun refresh() {
        page = 0
        loadDiscussions()
    }

}
