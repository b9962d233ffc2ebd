/*
 * Shows a user's profile home: a four-column book grid, a talks list and a booklist list, all fed
 * by adapters that UserHomeOtherPresenter owns. The grid shows the reading shelf for non-authors
 * and the user's own books for authors, and both cases share one bookAdapter. The UserBean arrives
 * in the fragment arguments and is copied into presenter.mUserBean in initView, and the click
 * handlers read it when tapped. Both loadData and pull-to-refresh call presenter.loadAll, and
 * onDataLoaded stops the refresh animation.
 */
package com.dravevia.libros_books.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.talk.TalkDetailActivity
import com.dravevia.libros_books.ui.user.presenter.UserHomeOtherPresenter
import com.dravevia.libros_books.ui.user.presenter.UserHomeOtherView
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.fragment_user_home_other.*

class UserHomeOtherFragment : BaseFragment<UserHomeOtherPresenter>(R.layout.fragment_user_home_other), UserHomeOtherView {

    companion object {
        /**
         * Stores the bean as a Serializable under "user", the same key that initView reads back.
         */
        fun create(userBean: UserBean): UserHomeOtherFragment {
            val fragment = UserHomeOtherFragment()
            val bundle = Bundle()
            bundle.putSerializable("user", userBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Part of UserHomeOtherView; it ends the pull-to-refresh animation once the presenter reports
    // that loading is done.
    override fun onDataLoaded() {
        refresh_layout.finishRefresh()
    }

    override fun loadData() {
        presenter.loadAll()
    }

    // Each "more" button passes the current user bean to its list screen, and each row tap opens
    // the detail screen for that position's item.
    override fun initLazyData() {

        iv_more_book.setOnClickListener {
            UserBooksActivity.start(mContext, presenter.mUserBean)
        }

        iv_more_booklist.setOnClickListener {
            UserBooklistActivity.start(mContext, presenter.mUserBean)
        }

        iv_more_talk.setOnClickListener {
            UserTalksActivity.start(mContext, presenter.mUserBean)
        }

        presenter.bookAdapter.setOnItemClickListener { _, _, position ->
            presenter.bookAdapter.getItem(position)?.let {
                BookDetailsActivity.start(mContext, it)
            }
        }

        presenter.booklistAdapter.setOnItemClickListener { _, _, position ->
            presenter.booklistAdapter.data[position]?.let {
                BookListDetailActivity.start(mContext, it)
            }
        }

        presenter.talkAdapter.setOnItemClickListener { _, _, position ->
            presenter.talkAdapter.data[position]?.let {
                TalkDetailActivity.start(mContext, it)
            }
        }
    }

    override fun initView() {

        // The `!!` throws if the fragment was built without create(), and the cast throws if
        // "user" holds anything other than a UserBean.
        presenter.mUserBean = arguments!!.getSerializable("user") as UserBean

        // Any isAuthor above zero counts as an author. For example, 1 shows lay_book and hides
        // lay_read, and 0 does the reverse.
        val isAuthor = presenter.mUserBean.isAuthor > 0
        lay_read.visibility = if (!isAuthor) View.VISIBLE else View.GONE
        lay_book.visibility = if (isAuthor) View.VISIBLE else View.GONE

        refresh_layout.setOnRefreshListener {
            presenter.loadAll()
        }

        // The same bookAdapter is bound to whichever grid was made visible above, so only one of
        // rec_read and rec_book ever gets an adapter.
        if (presenter.mUserBean.isAuthor == 0) {
            rec_read.layoutManager = GridLayoutManager(activity, 4)
            rec_read.adapter = presenter.bookAdapter
            rec_read.isNestedScrollingEnabled = false
            val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
            // The reading shelf shows the empty_read text when myRead is 0 or the viewer is this
            // user. Otherwise it shows no_permissions; for example, myRead = 1 seen by someone
            // else gives no_permissions.
            emptyView.findViewById<TextView>(R.id.tv_empty).text = if (presenter.mUserBean.getPushSettingResponse().myRead == 0 || presenter.mUserBean.isLoginUser()) getString(R.string.empty_read) else getString(R.string.no_permissions)
            presenter.bookAdapter.setEmptyView(emptyView)
        } else {
            rec_book.layoutManager = GridLayoutManager(activity, 4)
            rec_book.adapter = presenter.bookAdapter
            rec_book.isNestedScrollingEnabled = false
            // For authors, the book grid keeps the empty_view layout's own text.
            presenter.bookAdapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view, null))
        }

        rec_talk.layoutManager = LinearLayoutManager(activity)
        rec_talk.adapter = presenter.talkAdapter
        rec_talk.isNestedScrollingEnabled = false
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
        val tvTalkEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
        // The talks section follows the same rule on myTalk. The "more talks" button is hidden
        // whenever the no-permissions text is shown, so the full list cannot be opened either.
        tvTalkEmpty.text = if (presenter.mUserBean.getPushSettingResponse().myTalk == 0 || presenter.mUserBean.isLoginUser()) {
            iv_more_talk.visibility = View.VISIBLE
            getString(R.string.empty_user_talk)
        } else {
            iv_more_talk.visibility = View.GONE
            getString(R.string.no_permissions)
        }
        presenter.talkAdapter.setEmptyView(emptyView)
        presenter.talkAdapter.showTopPadding = false

        rec_booklist.layoutManager = LinearLayoutManager(activity)
        rec_booklist.adapter = presenter.booklistAdapter
        rec_booklist.isNestedScrollingEnabled = false
        rec_booklist.addItemDecoration(DividerDecoration.create(mContext, 1.0))

        val emptyViewBookList = LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
        val tvEmpty = emptyViewBookList.findViewById<TextView>(R.id.tv_empty)
        // The booklist section follows the same rule on myBookList and toggles iv_more_booklist
        // the same way.
        tvEmpty.text = if (presenter.mUserBean.getPushSettingResponse().myBookList == 0 || presenter.mUserBean.isLoginUser()) {
            iv_more_booklist.visibility = View.VISIBLE
            getString(R.string.empty_user_booklist)
        } else {
            iv_more_booklist.visibility = View.GONE
            getString(R.string.no_permissions)
        }
        presenter.booklistAdapter.setEmptyView(emptyViewBookList)
        presenter.booklistAdapter.paddingEnabled = false
    }
}
