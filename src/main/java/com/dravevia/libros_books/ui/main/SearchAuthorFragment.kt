/*
 * Shows paged author search results for the keyword given to searchFor. SearchBookPresenter
 * answers through the UserBookView callbacks. searchFor and onRetry reset page to 0 and request
 * the first page; showUsers then fills or extends the adapter and advances page. The load-more
 * listener requests later pages with the same searchName.
 */
package com.dravevia.libros_books.ui.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.main.adapter.SearchAuthorAdapter
import com.dravevia.libros_books.ui.main.presenter.SearchBookPresenter
import com.dravevia.libros_books.ui.main.presenter.UserBookView
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.widget.status.StatusType
import kotlinx.android.synthetic.main.layout_recycler.*
import org.jetbrains.anko.backgroundColorResource

class SearchAuthorFragment : BaseFragment<SearchBookPresenter>(R.layout.layout_recycler), UserBookView {

    override fun loadData() {

    }

    override fun showBooks(list: List<BookBean>, searchName: String) {

    }

    override fun showUsers(list: List<UserBean>, searchName: String) {
        showContent()
        if (page == 0) {
            adapter.setEnableLoadMore(true)
            adapter.setNewData(list)
            if (list.isEmpty()) {
                showStatus(StatusType.EMPTY_SEARCH_AUTHOR)
            }
        } else {
            adapter.addData(list)
        }
        // A page shorter than 10 is taken as the last one: 7 users ends paging, while exactly 10
        // keeps load-more open for another request.
        if (list.size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // page advances only after a delivery, so a failed load-more requests the same page again.
        page++
        adapter.setKeyword(searchName)
    }

    override fun onError() {
        // A failed first page switches to the error view; a failed later page keeps the rows
        // already shown and lets the adapter show its failed load-more state.
        if (page == 0) {
            showError()
            adapter.setEnableLoadMore(true)
        }
        if (adapter.isLoading) adapter.loadMoreFail()
    }

    override fun initView() {
        adapter = SearchAuthorAdapter()
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = adapter
        rec.backgroundColorResource = R.color.translate
        adapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val user = adapter.getItem(position)
            UserHomeActivity.start(mContext, user)
        }
        adapter.setOnLoadMoreListener({
            presenter.searchAuthors(searchName, page)
        }, rec)
        // The next page is requested once two items remain before the end, not only when the last
        // row appears.
        adapter.setPreLoadNumber(2)
        showNetworkError()
    }

    override fun onRetry() {
        showNetworkError()
        page = 0
        presenter.searchAuthors(searchName, page)
    }

    private var page: Int = 0
    private lateinit var adapter: SearchAuthorAdapter

    fun searchFor(str: String) {
        // Repeating the current keyword starts no new search, and calls made before the view is
        // ready return before the presenter is asked.
        if (str == searchName || !isViewReady()) return
        searchName = str
        page = 0
        showNetworkError()
        presenter.searchAuthors(searchName, page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var searchName: String = ""

    companion object SearchAuthorFactory {
        fun newInstance(): SearchAuthorFragment {
            val args = Bundle()
            val fragment = SearchAuthorFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
