/*
 * Shows a list of talks for the user passed in the launching intent, with pull-to-refresh and
 * load-more paging. The work is split between this screen and UserTalkPresenter: the screen reads
 * the user account into the presenter, attaches the presenter's adapter, and sends refresh and
 * load-more gestures to it. Results come back through showTalkList, which ends the matching
 * refresh or load-more state. Tapping a row opens that talk's detail screen.
 */
package com.dravevia.libros_books.ui.user

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.talk.TalkDetailActivity
import com.dravevia.libros_books.ui.user.presenter.UserTalkListView
import com.dravevia.libros_books.ui.user.presenter.UserTalkPresenter
import com.dravevia.libros_books.util.finishLoadMore
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class UserTalksActivity : BaseActivity<UserTalkPresenter>(R.layout.layout_refresh_recycler2), UserTalkListView {
    override fun getScreenName() = title
    /**
     * The network-error state is shown before the first refresh is requested; showTalkList later
     * replaces it with content or an error view.
     */
    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun onViewInitialized() {
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        refresh_layout.setOnLoadMoreListener { presenter.loadTalks() }

        // The adapter can return null for the position, so a click only navigates when an item
        // exists there.
        presenter.talkAdapter.setOnItemClickListener { _, _, i ->
            presenter.talkAdapter.getItem(i)?.let {
                TalkDetailActivity.start(this, it)
            }
        }
    }

    override fun initView() {
        showTitleRes(R.string.title_talk)
        // Launch through start so that the "user" extra is a UserBean; if the extra is missing or
        // has another type, this cast throws.
        presenter.account = (intent.getSerializableExtra("user") as UserBean).account
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.talkAdapter
        refresh_layout.backgroundColorResource = R.color.col_f4
    }

    /**
     * Refresh results and load-more results are handled differently, so each gesture's spinner is
     * closed by the matching call.
     */
    override fun showTalkList(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                showContent()
                refresh_layout.finishRefresh()
                // After a successful refresh, load-more is switched off when the server reports no
                // next page.
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
        }
    }

    companion object {
        fun start(context: Context, userBean: UserBean) {
            val intent = Intent(context, UserTalksActivity::class.java).putExtra("user", userBean)
            context.startActivity(intent)
        }
    }

    private val title = "Ta的话题"
}
