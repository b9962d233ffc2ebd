/*
 * Shows a given user's discussions in a pull-to-refresh list paged by UserHomeDiscussionPresenter.
 * initView hands the user from the arguments to the presenter and binds the refresh and load-more
 * gestures to it. Each page comes back through showFollowers, which sets the page status and
 * closes the indicator.
 */
package com.dravevia.libros_books.ui.user

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.user.presenter.FollowerListView
import com.dravevia.libros_books.ui.user.presenter.UserHomeDiscussionPresenter
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.status.StatusType
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class UserHomeDiscussionFragment : BaseFragment<UserHomeDiscussionPresenter>(R.layout.layout_refresh_recycler2), FollowerListView {
    companion object {
        /**
         * The user goes under the "user" key, which initView reads with !!, so a fragment built
         * any other way throws there.
         */
        fun newInstance(userBean: UserBean): UserHomeDiscussionFragment {
            val fragment = UserHomeDiscussionFragment()
            val bundle = Bundle()
            bundle.putSerializable("user", userBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * On refresh, success shows the empty state or the content and disables loading when hasNext
     * is false, while failure shows the error state. A load-more result only closes the footer.
     */
    override fun showFollowers(res: ListBean<Discussion>) {
        if (res.isRefresh()) {
            if (res.isSuccess) {
                if (res.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!res.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(res.isSuccess, res.hasNext)
        }
    }

    override fun loadData() {
        // Loads only when the user's myDiscussion setting is 0 or the user is the logged-in one,
        // and otherwise shows the no-permission status. It reads mUserBean, which initView
        // assigns.
        if (presenter.mUserBean.getPushSettingResponse().myDiscussion == 0 || presenter.mUserBean.isLoginUser()) {
            showNetworkError()
            presenter.refresh()
        } else {
            showStatus(StatusType.NO_PERMISSIONS)
        }
    }

    override fun initView() {
        presenter.mUserBean = arguments!!.getSerializable("user") as UserBean
        rec.layoutManager = LinearLayoutManager(mContext)
        refresh_layout.backgroundColorResource = R.color.col_f4
        rec.adapter = presenter.adapter
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            presenter.loadDiscussions()
        }
    }

}
