/*
 * Drives the topic detail screen. It holds the current topic and pages through its posts, sending
 * pinned posts to topAdapter and ordinary posts, with ad placeholders mixed in, to postAdapter.
 * topic must be set before loadPosts or refreshTopic do anything, because both are no-ops while it
 * is null. page starts at 0, moves forward after each successful page and is reset by
 * refreshTopic. Like toggles from postAdapter are forwarded to the server as SetFollowRequest.
 */
package com.dravevia.libros_books.ui.talk.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.base.execute
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.net.request.BookFlagRequest
import com.dravevia.libros_books.net.request.SetFollowRequest
import com.dravevia.libros_books.net.request.TopicDetailRequest
import com.dravevia.libros_books.net.request.UserPostListRequest
import com.dravevia.libros_books.ui.talk.adapter.TalkPostAdapter
import com.dravevia.libros_books.ui.talk.adapter.TalkPostTopAdapter

class TalkDetailPresenter : BasePresenter<TalkSelectView>(), TalkDetailContract.Presenter {
    /**
     * Assigned by the screen before loading, and replaced by the server copy when refreshTopic's
     * detail request succeeds.
     */
    var topic: Talk? = null
    /**
     * Zero-based index of the next page of posts to request.
     */
    var page: Int = 0
    val postAdapter = TalkPostAdapter()
    val topAdapter = TalkPostTopAdapter()

    init {
        // Sends the post id and its new liked state; the response is not handled here.
        postAdapter.likeListener = { id,like ->
            ServiceRequest.request(SetFollowRequest(id, like), this)
        }
    }

    override fun detach() {
        super.detach()
        // Releases the ads held by postAdapter's loader when the view detaches.
        postAdapter.adLoader.destroyAds()
    }

    fun loadPosts() {
        topic?.let {
            UserPostListRequest("", it.topicID, page).execute(this, {
                view?.dismissLoading()
                val contentList = mutableListOf<TalkPost>()
                // Pinned posts are removed here. On a refresh they go to topAdapter instead; on
                // later pages they are dropped.
                contentList.addAll(it!!.list.filter { it.isTop.not() })
                // Ad placeholders go after the fifth post and, for longer lists, at the end
                var adPosition = 0
                if (contentList.size >= 5) {
                    val ad = TalkPost()
                    ad.type = 1
                    // Index 5 places the ad after the fifth post. With 12 posts, the insert makes
                    // 13 items, which is at least 10, so a second ad is appended at index 13 and
                    // adPosition ends at 2. With 8 posts only one ad is added.
                    contentList.add(4 + 1, ad)
                    adPosition += 1
                    // This is checked after the first insert, so a page of 9 posts already grows
                    // to 10 items and gets the second placeholder.
                    if (contentList.size >= 10) {
                        val ad = TalkPost()
                        ad.type = 1
                        contentList.add(contentList.size, ad)
                        adPosition += 1
                    }
                }
                // A refresh page replaces both lists; a later page only appends its ordinary posts
                // to postAdapter.
                if (it!!.isRefresh()) {
                    topAdapter.setNewData(it.list.filter { it.isTop })
                    postAdapter.setNewData(contentList)
                } else {
                    postAdapter.addData(contentList)
                }
                postAdapter.adLoader.requestAds(adPosition)
                view?.showList(it)
                // Advanced only on success, so a failed page is requested again with the same
                // index.
                page++
            }, {
                view?.dismissLoading()
                // On failure the view gets an empty result marked unsuccessful and carrying the
                // current page, so it can show an error state.
                val bean = ListBean<TalkPost>().apply {
                    page = this@TalkDetailPresenter.page
                    isSuccess = false
                }
                view?.showList(bean)
            })
        }
    }

    fun joinTopic(topicId: Long) {
        view?.showLoading()
        BookFlagRequest(topicId, true).execute(
                this,
                {
                    // The topic's join flag and count are updated locally rather than reloaded;
                    // this is skipped if topic is null, although the request was still sent.
                    topic?.run {
                        isJoin = true
                        joinCount++
                    }
                    view?.showToast(R.string.tip_talk_join_success)
                    view?.dismissLoading()
                    view?.showJoined()
                },
                {
                    view?.showToast(R.string.toast_option_failed)
                    view?.dismissLoading()
                }
        )
    }

    fun refreshTopic() {
        topic?.let {
            // Reset first so that the following loadPosts call requests the first page.
            page = 0
            // The detail request and loadPosts run independently. loadPosts uses the topicID of
            // the current topic, while topic is replaced only when the detail response arrives.
            ServiceRequest.request(TopicDetailRequest(it.topicID), this,
                    { res ->
                        topic = res
                        view?.showRefreshDone()
                    })
            loadPosts()
        }
    }
}
