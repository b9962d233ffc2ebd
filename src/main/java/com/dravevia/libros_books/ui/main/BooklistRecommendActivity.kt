/*
 * Shows a paged list of recommended book lists with pull-to-refresh and load-more. The presenter
 * owns the adapter and fetches the pages. The activity wires the gestures on refresh_layout to
 * presenter.refresh and presenter.loadBooklists. The presenter reports each page back through
 * showList, which uses listBean.isRefresh to tell a refresh from a load-more and then settles the
 * spinners, the error view and the no-more-data state. Tapping a row opens that book list's detail
 * screen.
 */
package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.main.presenter.BookListView
import com.dravevia.libros_books.ui.main.presenter.BooklistRecommendPresenter
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class BooklistRecommendActivity: BaseActivity<BooklistRecommendPresenter>(R.layout.layout_refresh_recycler2), BookListView {

    /**
     * Returned by getScreenName only; the visible title comes from R.string.title_booklist.
     */
    private val title: String = "书单推荐"

    override fun getScreenName(): String {
        return title
    }

    override fun showList(listBean: ListBean<*>) {
        // On a successful refresh, no-more-data is set from hasNext, so a first page with hasNext
        // false stops further load-more. A failed refresh shows the error view and ends the
        // spinner as failed.
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                showContent()
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            // A load-more result goes to the finishLoadMore extension from util, with both the
            // success flag and hasNext.
            refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
        }
    }

    override fun loadData() {
        // The screen starts in the network-error state, and showList replaces it with the content
        // or the error view once the first refresh answers.
        showNetworkError()
        presenter.refresh()
    }
    override fun initView() {
        showTitleRes(R.string.title_booklist)
        rec.layoutManager = LinearLayoutManager(this)
        // The adapter belongs to the presenter, which fills it as pages arrive.
        rec.adapter = presenter.booklistAdapter
        rec.addItemDecoration(DividerDecoration.create(this, 1.0))
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        refresh_layout.setOnLoadMoreListener { presenter.loadBooklists() }
        refresh_layout.backgroundColorResource = R.color.col_f4
        presenter.booklistAdapter.setOnItemClickListener { _, view, position ->
            presenter.booklistAdapter.getItem(position)?.let {
                BookListDetailActivity.start(this@BooklistRecommendActivity, it)
            }
        }
    }

    companion object {
        /**
         * The activity needs no extras, because all data comes from the presenter.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, BooklistRecommendActivity::class.java))
        }
    }
}
