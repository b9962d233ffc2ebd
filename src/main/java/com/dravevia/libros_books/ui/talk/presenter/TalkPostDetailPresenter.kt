/*
 * Drives the detail screen of a single post. It reloads the post, pages through its comments into
 * commentAdapter, sends like toggles for the post and its comments, and posts replies. post must
 * be set first: every action does nothing while it is null, and all requests use its spaceID.
 * refresh resets paging and then reloads the post and the first page of comments.
 */
package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.base.execute
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.bean.TalkPostCommentBean
import com.dravevia.libros_books.net.request.ForumToggleRequest
import com.dravevia.libros_books.net.request.SetFollowRequest
import com.dravevia.libros_books.net.request.TalkPostListRequest
import com.dravevia.libros_books.net.request.TalkPostRequest
import com.dravevia.libros_books.net.request.TopicDetailRequest2
import com.dravevia.libros_books.ui.talk.adapter.TalkPostCommentAdapter

class TalkPostDetailPresenter:BasePresenter<TalkListView>(), TalkPostDetailContract.Presenter {
    var post: TalkPost? = null
    /**
     * Zero-based index of the next page of comments to request; it advances only after a
     * successful load.
     */
    private var page = 0

    val commentAdapter = TalkPostCommentAdapter()

    init {
        commentAdapter.run {
            // A comment like is sent with the post's spaceID together with the comment's replyID;
            // nothing is sent if post is null at the time of the toggle.
            likeListener = { id, like ->
                post?.let {
                    ServiceRequest.request(ForumToggleRequest(it.spaceID, id, like), this@TalkPostDetailPresenter)
                }
            }
        }
    }

    fun loadComments() {
        post?.let {
            TalkPostListRequest(it.spaceID, page).execute(this, {
                // A refresh page replaces the comment list; later pages are appended.
                if (it!!.isRefresh()) {
                    commentAdapter.setNewData(it.list)
                } else {
                    commentAdapter.addData(it.list)
                }
                view?.showList(it)
                page++
            }, {
                // On failure the view gets an empty result marked unsuccessful with the current
                // page, so it can show an error state.
                view?.showList(ListBean<TalkPostCommentBean>().apply {
                    page = this@TalkPostDetailPresenter.page
                    isSuccess = false
                })
            })
        }
    }

    fun loadPost() {
        post?.let {
            // Replaces post with the server copy, so later requests use that copy's spaceID.
            ServiceRequest.request(TopicDetailRequest2(it.spaceID), this, { res ->
                post = res
                view?.showRefreshDone()
            })
        }
    }

    fun likePost() {
        post?.let {
            // Sends the post's current isLove value, so the caller must set isLove to the wanted
            // state before calling.
            ServiceRequest.request(SetFollowRequest(it.spaceID, it.isLove), this)
        }
    }

    fun refresh() {
        // Reset before both loads so that loadComments fetches the first page.
        page = 0
        loadPost()
        loadComments()
    }

    fun replyToComment(replyNickName: String, id: Long, content: String) {
        post?.let {
            TalkPostRequest(it.spaceID, id, content).execute(this, {
                // The reply name is set on the returned comment so the adapter shows the "@name:"
                // prefix, and the comment is inserted at the top of the list without a reload.
                it!!.replyNickName = replyNickName
                commentAdapter.addData(0, it)
                view?.showToast(R.string.send_success)
            }, {
                view?.showToast(R.string.toast_send_failed)
            })
        }
    }
}
