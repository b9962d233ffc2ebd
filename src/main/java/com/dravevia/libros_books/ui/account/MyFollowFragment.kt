/*
 * Shows one page of the follow pager. The tab index is read from the fragment arguments and handed
 * to the presenter, and the presenter's matching adapter is bound to the recycler. Pull-to-refresh
 * calls presenter.refresh, and load-more calls presenter.loadCurrentTab. The presenter reports
 * each result back through showList, which sets the page state and closes the refresh or load-more
 * animation. Item taps read from the same presenter adapters and open the detail screen for that
 * data type.
 */
package com.dravevia.libros_books.ui.account

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.account.presenter.ListDataView
import com.dravevia.libros_books.ui.account.presenter.MyFollowPresenter
import com.dravevia.libros_books.ui.book.BookDiscussionActivity
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.talk.TalkDetailActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class MyFollowFragment : BaseFragment<MyFollowPresenter>(R.layout.layout_refresh_recycler2), ListDataView {

    companion object Factory {
        /**
         * The tab is stored under "type", the same key initView reads, so the fragment arguments
         * carry it across recreation.
         */
        fun newInstance(tab: Int): MyFollowFragment {
            val fragment = MyFollowFragment()
            val bundle = Bundle()
            bundle.putInt("type", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // If there are no arguments, or the key is missing, the tab is 0, which is the author
        // list.
        presenter.tab = arguments?.getInt("type") ?: 0
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.addItemDecoration(DividerDecoration.create(mContext, 1.0))
        refresh_layout.backgroundColorResource = R.color.col_f4
        // Only 0 to 3 bind an adapter; any other value leaves the recycler without one.
        when (presenter.tab) {
            0 -> {
                presenter.authorAdapter.bindToRecyclerView(rec)
            }
            1 -> {
                // Only the booklist tab turns off load-more, so that list is fetched by refresh
                // alone.
                refresh_layout.setEnableLoadMore(false)
                presenter.booklistAdapter.bindToRecyclerView(rec)
            }
            2 -> {
                presenter.talkAdapter.bindToRecyclerView(rec)
            }
            3 -> {
                presenter.discussionAdapter.bindToRecyclerView(rec)
            }
        }
    }

    override fun loadData() {
        // The state set here stays until the first refresh result reaches showList, which replaces
        // it with empty, content or error.
        showNetworkError()
        presenter.refresh()
    }

    /**
     * Until this hook runs, pull, load-more and item taps have no listeners.
     */
    override fun initLazyData() {
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.refresh()
            }
        })

        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Pull calls refresh while load-more calls loadCurrentTab; the presenter keeps
                // track of which page comes next.
                presenter.loadCurrentTab()
            }

        })

        // Each tap handler casts the item to its tab's type; a null item is skipped instead of
        // opening a screen.
        presenter.authorAdapter.setOnItemClickListener { _, _, position ->
            var author = presenter.authorAdapter.data[position] as UserBean?
            if (author != null) {
                UserHomeActivity.start(mContext, author)
            }
        }
        presenter.booklistAdapter.setOnItemClickListener { _, _, position ->
            var book = presenter.booklistAdapter.data[position] as BookListBean?
            if (book != null) {
                BookListDetailActivity.start(mContext, book)
            }
        }

        presenter.talkAdapter.setOnItemClickListener { _, _, position ->
            var book = presenter.talkAdapter.data[position] as Talk?
            if (book != null) {
                TalkDetailActivity.start(mContext, book)
            }
        }
        presenter.discussionAdapter.setOnItemClickListener { _, _, position ->
            var book = presenter.discussionAdapter.data[position] as BookBean?
            if (book != null) {
                BookDiscussionActivity.start(mContext, book)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A refresh result sets the page state. For example, a successful refresh with an empty list
     * and hasNext false shows the empty view, finishes the refresh and marks no more data, so the
     * footer stops asking for pages. A failed refresh shows the error view and finishes with
     * false. A load-more result only closes the footer, passing on success and hasNext.
     */
    override fun showList(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                if (listBean.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }

        } else {
            refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
        }

    }


}
