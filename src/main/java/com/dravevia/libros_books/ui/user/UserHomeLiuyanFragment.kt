/*
 * Shows a given user's message-board entries in a pull-to-refresh list paged by
 * UserHomeLiuyanPresenter, with the user passed through the arguments. An empty list is covered by
 * the adapter's empty view rather than the page status. A message arriving on the "PUBLISH_LIUYAN"
 * event is put at the top without a reload.
 */
package com.dravevia.libros_books.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Message
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.user.presenter.MessageListView
import com.dravevia.libros_books.ui.user.presenter.UserHomeLiuyanPresenter
import com.dravevia.libros_books.util.finishLoadMore
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class UserHomeLiuyanFragment : BaseFragment<UserHomeLiuyanPresenter>(R.layout.layout_refresh_recycler2), MessageListView {
    companion object {
        fun newInstance(userBean: UserBean): UserHomeLiuyanFragment {
            val fragment = UserHomeLiuyanFragment()
            val bundle = Bundle()
            bundle.putSerializable("user", userBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A successful refresh always shows content, even with no items, because the empty view set in
     * initView then fills the list. hasNext false stops further loading.
     */
    override fun showMessages(res: ListBean<Message?>) {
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
            refresh_layout.finishLoadMore(res.isSuccess, res.hasNext)
        }
    }

    override fun loadData() {
        // Loads only when myMsgBoard is 0 or the user is the logged-in one, and otherwise shows
        // the no-permission status.
        if (presenter.mUserBean.getPushSettingResponse().myMsgBoard == 0 || presenter.mUserBean.isLoginUser()) {
            showNetworkError()
            presenter.refresh()
        } else {
            showStatus(com.dravevia.libros_books.widget.status.StatusType.NO_PERMISSIONS)
        }
    }

    override fun initView() {
        presenter.mUserBean = arguments!!.getSerializable("user") as UserBean
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = presenter.adapter
        refresh_layout.backgroundColorResource = R.color.col_f4
        // This is inflated with a null parent, so the root layout parameters in the layout file
        // are not applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        presenter.adapter.setEmptyView(view)

        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            presenter.loadComments()
        }

        // With the fragment as lifecycle owner, delivery ends once it is destroyed. Each message
        // goes in at index 0 and the list scrolls to it, and showContent first clears any error or
        // permission status.
        LiveEventBus.get("PUBLISH_LIUYAN", Message::class.java)
                .observe(this, Observer<Message> {
                    showContent()
                    presenter.adapter.addData(0, it)
                    rec.smoothScrollToPosition(0)
                })
    }

    override fun onResume() {
        super.onResume()
        // The event is recorded on every resume, not just the first display.
        AnalyticsTracker.trackEvent(EventTag.user_home_message)
    }

}
