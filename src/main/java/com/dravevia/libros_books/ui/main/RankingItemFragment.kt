/*
 * Shows one ranking list, chosen by the integer type argument, in a pull-to-refresh RecyclerView
 * fed page by page from RankingItemPresenter. initView reads the type and builds the adapter.
 * initLazyData wires item clicks and load-more, and loadData asks the presenter for the current
 * page. The presenter answers through showBookResult or onError, which share the page counter:
 * page 0 replaces the list, and later pages append only books not yet shown. onRefresh resets page
 * to 0 and disables load-more until that first page answers.
 */
package com.dravevia.libros_books.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.book.ClassificationActivity
import com.dravevia.libros_books.ui.main.adapter.RankingAdapter
import com.dravevia.libros_books.ui.main.presenter.BookResultView
import com.dravevia.libros_books.ui.main.presenter.RankingItemPresenter
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class RankingItemFragment : BaseFragment<RankingItemPresenter>(R.layout.layout_refresh_recycler), BookResultView,
    SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * The type is stored under the "type" key that initView reads back.
         */
        fun newInstance(type: Int): RankingItemFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = RankingItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var rankingAdapter: RankingAdapter
    private var page = 0
    private var type = 0

    // page only advances in showBookResult, so a failed request is retried with the same page.
    override fun loadData() {
        showNetworkError()
        presenter.loadRanking(type, page)
    }

    // Uses rankingAdapter, so initView must already have created it.
    override fun initLazyData() {
        rankingAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return@OnItemClickListener
                }
                if (adapter.getItemViewType(position) == 1) {
                    return@OnItemClickListener
                }
                val book = rankingAdapter.getItem(position) ?: return@OnItemClickListener
                BookDetailsActivity.start(mContext, book)
            }
        // Load-more requests the same page counter as loadData, and setPreLoadNumber(2) triggers
        // it when the list nears its last two items.
        rankingAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { presenter.loadRanking(type, page) }, rec)
        rankingAdapter.setPreLoadNumber(2)
        rankingAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _: BaseQuickAdapter<*, *>?, view: View, position: Int ->
                val book = rankingAdapter.getItem(position) ?: return@OnItemChildClickListener
                // Tapping the author builds a UserBean from the book's author fields, while
                // tapping the classification opens ClassificationActivity with the id widened to
                // Long.
                if (view.id == R.id.tv_author) {
                    val userBean = UserBean().apply {
                        account = book.account
                        nickName = book.nickName
                        cover = book.cover
                        isAuthor = book.isAuthor
                    }
                    UserHomeActivity.start(mContext, userBean)
                } else if (view.id == R.id.tv_book_classification) {
                    ClassificationActivity.launch(mContext, book.classificationId.toLong())
                }
            }
    }

    override fun initView() {
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setBackgroundColor(Color.WHITE)
        // Without arguments, or without the key, type falls back to 0.
        type = arguments?.getInt("type") ?: 0
        rankingAdapter = RankingAdapter(type)
        val manager = LinearLayoutManager(mContext)
        rec.layoutManager = manager
        rec.adapter = rankingAdapter
    }

    override fun showBookResult(list: List<BookBean>) {
        // Any exception while updating the list is printed rather than propagated, and page is
        // then left unchanged.
        try {
            showContent()
            refresh_layout.isRefreshing = false
            // Each incoming book is compared by equals against every row already shown and added
            // only if absent, so overlap between pages never duplicates rows. The cost grows with
            // the product of both list sizes.
            if (page != 0) {
                for (i in list.indices) {
                    var isExist = false
                    for (j in rankingAdapter.data.indices) {
                        if (list[i] == rankingAdapter.data[j]) {
                            isExist = true
                            break
                        }
                    }
                    if (!isExist) {
                        rankingAdapter.addData(list[i])
                    }
                }
            } else {
                // The first page re-enables the load-more that onRefresh disabled and replaces all
                // rows, and an empty result shows the empty state.
                rankingAdapter.setEnableLoadMore(true)
                rankingAdapter.setNewData(list)
                if (list.isEmpty()) {
                    showEmpty()
                }
            }
            // Fewer than 10 items is taken as the last page. For example, 7 results end paging,
            // while 10 results allow another request.
            if (list.size < 10) {
                rankingAdapter.loadMoreEnd()
            } else {
                rankingAdapter.loadMoreComplete()
            }
            page++
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // If the first page fails, the spinner stops, the error view shows and load-more is
    // re-enabled. A failed later page only marks the load-more footer as failed, and page stays
    // the same for the retry.
    override fun onError(msg: String) {
        if (page == 0) {
            refresh_layout.isRefreshing = false
            showError()
            rankingAdapter.setEnableLoadMore(true)
        }
        if (rankingAdapter.isLoading) {
            rankingAdapter.loadMoreFail()
        }
    }

    override fun onRefresh() {
        page = 0
        // Disabled so that a scroll cannot request a later page while page 0 reloads.
        rankingAdapter.setEnableLoadMore(false)
        loadData()
    }
}
