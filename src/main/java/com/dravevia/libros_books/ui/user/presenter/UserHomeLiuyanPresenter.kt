/*
 * Pages a user's messages into a LiuyanAdapter through a reply-list request and forwards each
 * result to a MessageListView. On error it sends a failed placeholder carrying the current page.
 * The adapter's like listener sends a follow request for the given user.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.execute
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Message
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.FollowRequest
import com.dravevia.libros_books.net.request.ReplyListRequest
import com.dravevia.libros_books.ui.user.adapter.LiuyanAdapter

class UserHomeLiuyanPresenter : BasePresenter<MessageListView>(), UserHomeLiuyanContract.Presenter {

    val adapter = LiuyanAdapter().apply {
        setLikeListener { userId, follow ->
            FollowRequest(userId, follow).execute(this@UserHomeLiuyanPresenter)
        }
    }

    var page = 0

    lateinit var mUserBean: UserBean

    fun loadComments() {
        // The second argument is always 0, and page advances only after a successful load.
        ReplyListRequest(mUserBean.account, 0, page).request(this, {
            if (it!!.isRefresh()) {
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }
            view?.showMessages(it)
            page++
        }, {
            view?.showMessages(ListBean<Message?>().apply {
                page = this@UserHomeLiuyanPresenter.page
                isSuccess = false
            })
        })
    }

    /**
     * mUserBean must already be set, since loadComments reads it.
     */
    fun refresh() {
        page = 0
        loadComments()
    }

}
