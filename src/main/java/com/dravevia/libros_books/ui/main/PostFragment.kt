/*
 * Shows a refreshable, paginated list of posts whose adapter belongs to the presenter, which
 * reports each loaded page back through showTalks. initView wires pull-to-refresh to
 * presenter.refresh and load-more to presenter.loadPosts. showTalks then settles the refresh
 * layout and chooses the content, empty or error state from the page. The empty states reuse the
 * retry action to open the follow recommendation screen.
 */
package com.dravevia.libros_books.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.user.PostDetailActivity
import com.dravevia.libros_books.ui.user.PostPublishActivity
import com.dravevia.libros_books.ui.user.presenter.PostPresenter
import com.dravevia.libros_books.ui.user.presenter.UserTalkView
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.status.StatusType
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PostFragment : BaseFragment<PostPresenter>(R.layout.fragment_post), UserTalkView {
    companion object {
        fun newInstance(): PostFragment {
            val args = Bundle()
            val fragment = PostFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A refresh page sets the whole screen state, while a load-more page only finishes the footer.
     * Example: an empty refresh page with followNum 3 shows EMPTY_POST, and with followNum 0 shows
     * EMPTY_FOLLOW. On success noMoreData becomes the negation of hasNext, so hasNext false stops
     * further load-more.
     */
    override fun showTalks(res: BookListCommentPage) {
        if (res.isRefresh()) {
            if (res.isSuccess) {
                if (res.list.isEmpty()) {
                    if(res.followNum > 0){
                        //有关注的用户，但没有贴子
                        showStatus(StatusType.EMPTY_POST)
                    } else {
                        //没有关注的用户
                        showStatus(StatusType.EMPTY_FOLLOW)
                    }
                } else {
                    showContent()
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(!res.hasNext)
            } else {
                // A failed refresh clears the adapter so old posts don't remain behind the error
                // view, and finishRefresh(false) marks the refresh as failed.
                showError()
                presenter.adapter.setNewData(null)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
            }
        } else {
            finishLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout), res.isSuccess, res.hasNext)
        }
    }

    override fun getStatusWrapView3(rootView: View): View {
        return rootView.findViewById<View>(R.id.rec)
    }

    /**
     * The network-error state is shown first; only logged-in users trigger a refresh, so
     * logged-out users keep that state.
     */
    override fun loadData() {
        showNetworkError()
        if(UserSession.isLoggedIn()){
            presenter.refresh()
        }
    }

    override fun initLazyData() {
        // Rapid repeat taps are dropped, and only non-null items whose itemType is 0 open the
        // detail screen; taps on other item types do nothing.
        presenter.adapter.setOnItemClickListener { adapter, view, position ->
            if (!DoubleClickUtils.isFastDoubleClick()) {
                val post = presenter.adapter.getData()[position] as Post?
                if(post != null && post.itemType == 0) {
                    PostDetailActivity.start(mContext, post)
                }
            }
        }

        //新建帖子
        requireView().findViewById<ImageView>(R.id.iv_new_post).setOnClickListener {
            PostPublishActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.community_follow_publish_post)
        }

    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refresh()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadPosts()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rec).setLayoutManager(LinearLayoutManager(mContext))
        presenter.adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rec))
    }

    /**
     * Only the ERROR status reloads; any other status, such as the two empty states, opens the
     * follow recommendation screen instead.
     */
    override fun onRetry() {
        if (statusHolder.currentStatus === StatusType.ERROR) {
            super.onRetry()
        } else {
            FollowRecommendActivity.start(mContext)
        }
    }

    /**
     * Logged on every resume, not once per fragment creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackEvent(EventTag.community_follow)
    }
}
