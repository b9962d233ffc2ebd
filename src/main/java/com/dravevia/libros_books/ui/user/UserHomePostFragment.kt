/*
 * Shows one user's posts in a paged list with pull-to-refresh and load-more. The account from the
 * "user" argument becomes presenter.keyword. Refresh calls presenter.refresh and load-more calls
 * loadPosts, and the presenter sends each result back through showTalks. Event-bus messages keep
 * the list current: "PUBLISH_POST" reloads it and "DELETE_POST" removes the matching row. A row's
 * delete action goes through DeleteClickHandler, and the confirmed deletion is passed on to
 * presenter.deletePost.
 */
package com.dravevia.libros_books.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.user.presenter.PostPresenter
import com.dravevia.libros_books.ui.user.presenter.UserTalkView
import com.dravevia.libros_books.util.finishLoadMore
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class UserHomePostFragment : BaseFragment<PostPresenter>(R.layout.layout_refresh_recycler2), UserTalkView {

    companion object {
        fun create(userBean: UserBean): UserHomePostFragment {
            val fragment = UserHomePostFragment()
            val bundle = Bundle()
            bundle.putSerializable("user", userBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A refresh result either shows the content and sets no-more-data from hasNext, or shows the
     * error state and ends the refresh as failed. A next-page result goes to finishLoadMore with
     * its success flag and hasNext.
     */
    override fun showTalks(res: BookListCommentPage) {
        if (res.isRefresh()) {
            if (res.isSuccess) {
                showContent()
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!res.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            finishLoadMore(refresh_layout, res.isSuccess, res.hasNext)
        }
    }

    /**
     * Content is not fetched here; the fetch comes from presenter.refresh in onResume.
     */
    override fun loadData() {
        showNetworkError()
    }

    override fun initView() {

        // The account doubles as the owner check in DeleteClickHandler.
        presenter.keyword = (arguments!!.getSerializable("user") as UserBean).account

        rec.layoutManager = LinearLayoutManager(mContext)

        refresh_layout.backgroundColorResource = R.color.col_f4
        // Turns off the user header on each row.
        rec.adapter = presenter.adapter
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            presenter.loadPosts()
        }

        presenter.adapter.showUserLayout = false
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        presenter.adapter.setEmptyView(emptyView)
        presenter.adapter.onDeleteListener = DeleteClickHandler(this)

        LiveEventBus.get<String>("PUBLISH_POST").observe(this, Observer {
            presenter.refresh()
        })

        // Removes the first post whose id matches and then returns from the observer. Stopping
        // there avoids iterating on after the list has shifted. A null id matches nothing.
        LiveEventBus.get("DELETE_POST", Long::class.java).observe(this, Observer { postId ->
            val posts = presenter.adapter.data
            posts.forEachIndexed { index, post ->
                postId?.let { postId ->
                    if (post.id == postId) {
                        presenter.adapter.remove(index)
                        return@Observer
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the first page and logs the analytics event on every resume, including when the
        // user returns from another screen.
        presenter.refresh()
        AnalyticsTracker.trackEvent(EventTag.user_home_post)
    }

    // Only the signed-in owner of these posts is offered the delete dialog.
    private class DeleteClickHandler(private val fragment: UserHomePostFragment) : (Int) -> Unit {

        /**
         * For any other viewer the tap does nothing. The check compares the account taken from the
         * arguments with the current session's account.
         */
        override fun invoke(position: Int) {
            if (fragment.presenter.keyword == UserSession.getCurrentUser().account) {
                ConfirmDialogBuilder(fragment.mContext, DeleteDialogBuilder(this, position)).show()
            }
        }

        private class DeleteDialogBuilder(private val handler: DeleteClickHandler, private val position: Int) :
                (ConfirmDialogBuilder) -> Unit {
            /**
             * Fills in the title, message and confirm label. Confirming deletes the post at the
             * position captured when the row was tapped.
             */
            override fun invoke(builder: ConfirmDialogBuilder) {
                builder.setTitle(StringUtils.getString(R.string.picture_prompt))
                builder.setContent(builder.context.getString(R.string.tip_delete_post))
                builder.setConfirmText(StringUtils.getString(R.string.delete))
                builder.setOnConfirm {
                    handler.fragment.presenter.deletePost(position)
                }
            }
        }
    }
}
