/*
 * Shows recommended users and lets a child view in each row toggle following. A click flips the
 * user's state locally, sends the new state to the server, and redraws the list without waiting
 * for any reply. refresh only calls loadRecommendations, which ends the view's refresh indicator
 * on success.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.send
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.RecommendUsersRequest
import com.dravevia.libros_books.net.request.ToggleNotifyRequest
import com.dravevia.libros_books.ui.main.adapter.FollowRecommendAdapter

class FollowRecommendPresenter : BasePresenter<RefreshView>(),
    FollowRecommendContract.Presenter {

    val adapter = FollowRecommendAdapter()

    init {
        adapter.setOnItemChildClickListener { _, _, position ->
            val followBean = adapter.data[position] as UserBean?
            followBean?.let {
                // The state is flipped first, so !isNotFollowing() gives the new state: a user not
                // being followed becomes followed and true is sent.
                followBean.followChange()
                updateFollow(followBean.account,!followBean.isNotFollowing())
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun refresh() {
        loadRecommendations()
    }

    /**
     * 读取推荐列表
     */
    fun loadRecommendations() {
        RecommendUsersRequest().request(this,
            {
                view?.showContent()
                // finishRefresh runs only on success; the error path calls showError alone.
                view?.finishRefresh()
                adapter.setNewData(it)
            }, {
                view?.showError()
            })
    }

    /**
     * 更新关注状态
     */
    fun updateFollow(account: String, follow: Boolean) {
        // Sent with send, and no response is handled here.
        ToggleNotifyRequest(account,follow).send(this)
    }
}
