/*
 * Backs a post detail screen around postBean, which must be set before any method runs because
 * every request reads its id. Comments load page by page into commentAdapter, and page holds the
 * next page to request. refresh reloads the post and restarts the comments at page zero.
 */
package com.dravevia.libros_books.ui.user.presenter

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.send
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.bean.PostComment
import com.dravevia.libros_books.net.request.DeletePostRequest
import com.dravevia.libros_books.net.request.DynamicDetailRequest
import com.dravevia.libros_books.net.request.FollowUserRequest
import com.dravevia.libros_books.net.request.PostReplyListRequest
import com.dravevia.libros_books.net.request.ReplyPostRequest
import com.dravevia.libros_books.ui.user.adapter.PostCommentAdapter

class PostDetailPresenter : BasePresenter<TalkListView>(),PostDetailContract.Presenter {
    lateinit var postBean: Post
    var page = 0

    val commentAdapter = PostCommentAdapter()


    /**
     * Like taps in the adapter go through onLikeChanged, so they use whichever postBean is current
     * at that moment.
     */
    init {
        commentAdapter.onLikeListener = { id, like ->
            onLikeChanged(id, like)
        }
    }

    fun deletePost() {
        // On success the deletion is broadcast on DELETE_POST with the post id, and the hosting
        // Activity is closed.
        DeletePostRequest(postBean.id).request(this, onSuccess = {
            getView()?.showToast(R.string.delete_succeed)
            LiveEventBus.get<Long>("DELETE_POST").post(postBean.id)
            getView()?.getViewContext()?.let { context -> (context as Activity).finish() }
        }, error = {
            getView()?.showToast(R.string.delete_fail)
        })
    }

    fun loadComments() {
        // page advances only after a successful load, so a page that fails is requested again next
        // time. On failure the view gets an empty ListBean marked unsuccessful at the same page.
        PostReplyListRequest(postBean.id, page).request(this, onSuccess = {
            if (it!!.isRefresh()) {
                commentAdapter.setNewData(it.list)
            } else {
                commentAdapter.addData(it.list)
            }
            getView()?.showList(it)
            page++
        }, error = {
            val bean = ListBean<PostComment>()
            bean.page = page
            bean.isSuccess = false
            getView()?.showList(bean)
        })
    }

    fun refresh() {
        DynamicDetailRequest(postBean.id).request(this, onSuccess = {
            postBean = it!!
            getView()?.showTalk(it)
        }, error = {

        })
        // The reset runs without waiting for the detail request, so the comment request below
        // always starts at page zero.
        page = 0
        loadComments()
    }

    fun sendComment(content: String) {
        getView()?.showLoading()
        ReplyPostRequest(postBean.id, content).request(this, onSuccess = {
            commentAdapter.addData(0, it)
            getView()?.dismissLoading()
        }, error = {
            getView()?.dismissLoading()
            getView()?.showToast(R.string.toast_send_failed)
        })
    }

    fun onLikeChanged(uid: Long, followed: Boolean) {
        FollowUserRequest(postBean.id, uid, followed).send(this)
    }
}
