/*
 * Drives a user-list view from two network requests, forwarding results through getView(), which
 * may be null once the view is detached.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.send
import com.dravevia.libros_books.net.request.FriendListRequest
import com.dravevia.libros_books.net.request.ToggleNotifyRequest

class FollowListPresenter : BasePresenter<UserListView>(),FollowListContract.Presenter {

    /**
     * Sends a ToggleNotifyRequest for the account with false, then calls onFinish on the view
     * after it succeeds.
     */
    fun loadFollowers(account: String) {
        ToggleNotifyRequest(account, false).send(this, onSuccess = {
            getView()?.onFinish()
        })
    }

    fun loadFollowList(account: String, sortType: Int, pageNum: Int, relationType: Int) {
        FriendListRequest(
            account,
            relationType,
            sortType,
            pageNum
        ).request(this, onSuccess = {
            getView()?.showUsers(it!!)
        }, error = {
            getView()?.onError()
        })
    }

}
