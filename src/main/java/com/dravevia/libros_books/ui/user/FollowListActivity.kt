/*
 * Shows a paged, pull-to-refresh list of an account's followed users (`type` 0) or fans (any other
 * `type`), loaded through `FollowListPresenter`, which answers with `showUsers` or `onError`.
 * `page` ties these together: `onRefresh` resets it to 0, every `showUsers` increments it, and
 * load-more requests whatever value it holds. A toolbar popup changes `filter` and triggers a
 * refresh. On the current user's own follow list, a long press offers unfollowing a row.
 */
package com.dravevia.libros_books.ui.user

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.ui.user.adapter.FollowAdapter
import com.dravevia.libros_books.ui.user.presenter.FollowListPresenter
import com.dravevia.libros_books.ui.user.presenter.UserListView
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class FollowListActivity : BaseActivity<FollowListPresenter>(R.layout.layout_refresh_recycler),
        UserListView, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mAdapter: FollowAdapter
    // Index of the next page to request; 0 means the next response replaces the list.
    private var page = 0
    private var type = 0
    // Position picked in the toolbar popup: 0 for "all", 1 for "author".
    private var filter = 0
    private var isSelf = false
    private var account: String = ""

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        // The "account" extra is required; the `!!` throws when it is missing.
        account = intent.getStringExtra("account")!!
        isSelf = account == UserSession.getCurrentUser().account
        val string = getString(if (type == 0) R.string.title_follow else R.string.title_fans)
        bindTitleAdapter(ToolbarAdapter(string, R.mipmap.ic_filtrate_dark, { view ->
            val types = arrayOf(getString(R.string.all), getString(R.string.author))
            XPopup.Builder(this).hasShadowBg(false).atView(view).asAttachList(types, null,
                    OnSelectListener { position, _ ->
                        filter = position
                        // Posting defers the spinner and reload until after the popup's selection
                        // callback returns.
                        refresh_layout.post {
                            refresh_layout.isRefreshing = true
                            onRefresh()
                        }
                    }).show()
        }))
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        rec.layoutManager = LinearLayoutManager(this)
        mAdapter = FollowAdapter(type)
        rec.adapter = mAdapter
        rec.addItemDecoration(DividerDecoration.create(this, 0.5))
    }

    override fun getScreenName() = "关注&粉丝"

    override fun loadData() {
        showNetworkError()
        onRefresh()
    }

    override fun onViewInitialized() {
        // By the time load-more fires, `showUsers` has already advanced `page` to the next index.
        mAdapter.setOnLoadMoreListener({ presenter.loadFollowList(account, filter, page, type) }, rec)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let { UserHomeActivity.start(this, it) }
        }
        // Unfollowing from a long press is offered only on the user's own follow list.
        if (type == 0 && isSelf) {
            mAdapter.onItemLongClickListener = FollowItemLongClickListener(this)
        }
    }

    override fun onFinish() {

    }

    // A first-page failure swaps in the error view; a later page just marks load-more as failed so
    // it can be retried.
    override fun onError() {
        if (page == 0) {
            refresh_layout.isRefreshing = false
            showError()
        }
        if (mAdapter.isLoading) mAdapter.loadMoreFail()
    }

    override fun onRefresh() {
        page = 0
        // Load-more stays disabled until the first page arrives; `showUsers` re-enables it.
        mAdapter.setEnableLoadMore(false)
        presenter.loadFollowList(account, filter, page, type)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads from the first page whenever the screen comes back to the foreground.
        onRefresh()
    }

    override fun showUsers(response: ListBean<UserBean>) {
        refresh_layout.isRefreshing = false
        showContent()
        if (page == 0) {
            mAdapter.setNewData(response.list)
            mAdapter.setEnableLoadMore(true)
            if (response.list.isEmpty()) {
                showEmpty()
            }
        } else {
            mAdapter.addData(response.list)
        }
        // A page of fewer than 10 entries counts as the last. For example, 7 entries end loading,
        // while exactly 10 allow another request.
        if (response.list.size < 10) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
        page++
    }

    private class FollowItemLongClickListener(private val activity: FollowListActivity) : BaseQuickAdapter.OnItemLongClickListener {

        /**
         * Returns true in every case, so the long press is always consumed.
         */
        override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
            activity.mAdapter.getItem(position)?.let { f ->
                val type: Array<String> = arrayOf(activity.getString(R.string.unfollow), activity.getString(R.string.cancel_m))
                // Menu index 0 is unfollow and index 1 is cancel.
                DialogUtils.showListDialog(activity, type, FollowItemSelectListener(f, this, position))
            }
            return true
        }

        /**
         * `this.position` is the adapter row, while `onSelect`'s own `position` is the chosen menu
         * index.
         */
        private class FollowItemSelectListener(private val item: UserBean, private val listener: FollowItemLongClickListener, private val position: Int) :
                OnSelectListener {
            override fun onSelect(position: Int, text: String) {
                //0是取消关注
                if (position == 0) {
                    listener.activity.presenter.loadFollowers(item.account)
                    // The row is removed locally right after the presenter call is issued, without
                    // waiting for its result.
                    listener.activity.mAdapter.remove(this.position)
                }
            }
        }
    }
}
