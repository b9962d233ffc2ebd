/*
 * Shows paged book search results for the keyword given to searchFor, with SearchBookPresenter
 * calling back through UserBookView. searchFor and onRetry reset page to 0 and fetch the first
 * page. The fragment is also the adapter's load-more listener, so onLoadMoreRequested fetches page
 * with the current searchName. showBooks either replaces or appends rows and then advances page.
 * Row clicks open the book details, while taps on a row's author or classification view open that
 * user's home or that classification.
 */
package com.dravevia.libros_books.ui.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.book.ClassificationActivity
import com.dravevia.libros_books.ui.main.adapter.SearchBookAdapter
import com.dravevia.libros_books.ui.main.presenter.SearchBookPresenter
import com.dravevia.libros_books.ui.main.presenter.UserBookView
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.widget.status.StatusType
import kotlinx.android.synthetic.main.layout_recycler.*
import org.jetbrains.anko.backgroundColorResource

class SearchBookFragment : BaseFragment<SearchBookPresenter>(R.layout.layout_recycler), UserBookView, BaseQuickAdapter.RequestLoadMoreListener {

    override fun loadData() {

    }

    override fun showBooks(list: List<BookBean>, searchName: String) {
        showContent()
        if (page == 0) {
            adapter.setEnableLoadMore(true)
            adapter.setNewData(list)
            if (list.isEmpty()) {
                showStatus(StatusType.EMPTY_SEARCH_BOOK)
            }
        } else {
            adapter.addData(list)
        }
        // Fewer than 10 books is treated as the end: 4 results stop load-more, while 10 allow the
        // next page.
        if (list.size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Incremented only on success, so after a failure the next load-more asks for the same
        // page again.
        page++
        adapter.setKeyword(searchName)
    }

    override fun onError() {
        // Only a failed first page replaces the list with the error view; later failures mark the
        // pending load-more as failed instead.
        if (page == 0) {
            showError()
            adapter.setEnableLoadMore(true)
        }
        if (adapter.isLoading) adapter.loadMoreFail()
    }

    override fun showUsers(list: List<UserBean>, searchName: String) {

    }

    override fun initView() {
        adapter = SearchBookAdapter()
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = adapter
        rec.backgroundColorResource = R.color.translate
        adapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val book = adapter.getItem(position)
            book?.let { BookDetailsActivity.start(mContext, it, 1) }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemChildClickListener
            }
            val book = adapter.getItem(position)
            book?.let {
                // Child clicks are told apart by view id. Ids other than these two do nothing.
                when (view.id) {
                    R.id.tv_author -> {
                        // Only these four fields are copied from the book into the UserBean that
                        // UserHomeActivity receives.
                        val bean = UserBean().apply {
                            account = it.account
                            nickName = it.nickName
                            cover = it.cover
                            isAuthor = it.isAuthor
                        }
                        UserHomeActivity.start(mContext, bean)
                    }
                    R.id.tv_book_classification -> {
                        // classificationId is widened to Long for ClassificationActivity.launch.
                        ClassificationActivity.launch(mContext, it.classificationId.toLong())
                    }
                }
            }
        }
        // Passing rec lets the adapter watch that list's scrolling to trigger onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rec)
        adapter.setPreLoadNumber(2)
    }

    override fun onRetry() {
        showNetworkError()
        page = 0
        presenter.searchBooks(searchName, page)
    }

    override fun onLoadMoreRequested() {
        presenter.searchBooks(searchName, page)
    }


    private var page: Int = 0
    private lateinit var adapter: SearchBookAdapter

    fun searchFor(str: String) {
        // An unchanged keyword or a view that is not ready skips the request, leaving page and
        // results as they are.
        if (str == searchName || !isViewReady()) return
        searchName = str
        showNetworkError()
        page = 0
        presenter.searchBooks(searchName, page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var searchName: String = ""

    companion object SearchBookFactory {
        fun newInstance(): SearchBookFragment {
            val args = Bundle()
            val fragment = SearchBookFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
