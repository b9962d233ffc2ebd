package com.dravevia.libros_books.ui.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.main.presenter.HallPresenter
import com.dravevia.libros_books.ui.main.presenter.PagedListView
import com.dravevia.libros_books.ui.talk.TalkDetailActivity
import com.dravevia.libros_books.ui.talk.TalkPostDetailsActivity
import com.dravevia.libros_books.ui.user.UserTalksActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.header_hall.view.*
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*

class HallFragment : BaseFragment<HallPresenter>(R.layout.layout_refresh_recycler2), PagedListView {
    companion object HallFactory {
        fun newInstance(): HallFragment {
            val args = Bundle()
            val fragment = HallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The book lists and the horizontal talk row sit in the header of talkPostAdapter, so they
    // scroll together with the posts.
    private fun initHeader() {
        val header = layoutInflater.inflate(R.layout.header_hall, null)
        presenter.talkPostAdapter.addHeaderView(header)
        header.rec_booklist.layoutManager = LinearLayoutManager(mContext)
        header.rec_booklist.adapter = presenter.booklistAdapter
        header.rec_booklist.addItemDecoration(DividerDecoration.create(mContext, 1.0))
        // Nested scrolling is off so the inner vertical list does not scroll on its own inside
        // rec.
        header.rec_booklist.isNestedScrollingEnabled = false
        header.iv_more_booklist.setOnClickListener {
            AnalyticsTracker.trackEvent(EventTag.hall_more_booklist)
            BooklistRecommendActivity.start(mContext)
        }
        header.iv_more_talk.setOnClickListener {
            AnalyticsTracker.trackEvent(EventTag.hall_more_talk)
            UserTalksActivity.start(mContext, UserBean())
        }
        header.rec_talk.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        header.rec_talk.adapter = presenter.talkHorAdapter
    }

    // isRefresh separates first-page results from load-more results. Each kind closes its own
    // refresh-layout state.
    override fun showPagedList(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            // showContent runs for every refresh result, successful or not.
            showContent()
            if (listBean.isSuccess) {
                refresh_layout.finishRefresh()
                // On a successful refresh, the no-more-data state follows hasNext.
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                refresh_layout.finishRefresh(false)
            }
        } else {
            // Load-more pages are closed by finishLoadMore with their success and hasNext flags.
            finishLoadMore(refresh_layout, listBean.isSuccess, listBean.hasNext)
        }
    }

    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun initLazyData() {
        presenter.booklistAdapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val booklist = presenter.booklistAdapter.data[position]
            if (booklist != null) {
                BookListDetailActivity.start(mContext, booklist)
            }
        }
        presenter.talkHorAdapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val talk = presenter.talkHorAdapter.data[position]
            if (talk != null) TalkDetailActivity.start(mContext, talk)
        }
        presenter.talkPostAdapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val post = presenter.talkPostAdapter.data[position]
            if (post != null) TalkPostDetailsActivity.start(mContext, post)
        }
        showNetworkError()
    }

    override fun initView() {
        // Pull-down reloads through refresh. Pull-up pages through loadBooks.
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        refresh_layout.setOnLoadMoreListener { presenter.loadBooks() }
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = presenter.talkPostAdapter
        rec.addItemDecoration(DividerDecoration.create(mContext, 1.0))
        // The header is added after rec has its adapter and decoration.
        initHeader()
    }

    override fun onResume() {
        super.onResume()
        // Counted on every resume, not only on the first display.
        AnalyticsTracker.trackEvent(EventTag.community_hall)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
