/*
 * Loads books page by page through BookPageRequest into a SearchBookAdapter that the view
 * displays. The page counter advances only after a successful load, and reload restarts from page
 * 0. setCategoryId must come before loading, otherwise category 0 is requested. Clicking an item
 * opens its details when the view can supply a context.
 */
package com.dravevia.libros_books.ui.common.presenter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.request.BookPageRequest
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.main.adapter.SearchBookAdapter

/**
 * 游戏书籍页面的 Presenter
 */
class GameBooksPresenter : BasePresenter<BookListView>(), GameBooksContract.Presenter {

    val searchAdapter = SearchBookAdapter()
    private var categoryId = 0L
    private var page = 0

    init {
        searchAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, position: Int ->
            val book = searchAdapter.getItem(position)
            if (book != null) {
                // The click is ignored when the view is detached or gives no context.
                view.let {
                    it?.getViewContext()?.let { context ->
                        BookDetailsActivity.start(
                            context, book
                        )
                    }
                }
            }
        }
        searchAdapter.setHotVisible(false)
    }

    fun loadBooks() {
        BookPageRequest(categoryId, page).request(this, {
            // A null result returns early, leaving page unchanged and the view uncalled.
            it ?: return@request
            // A refresh result replaces the adapter's data, while any other result is appended.
            if (it.isRefresh()) {
                searchAdapter.setNewData(it.list)
            } else {
                searchAdapter.addData(it.list)
            }
            view?.showBooks(it)
            // Two successful loads starting from 0 leave page at 2, so the next call asks for the
            // following page.
            page++
        }, {
            val listBean = ListBean<BookBean>().apply {
                // Qualified because inside apply the bare name page means the ListBean's own
                // field; the failure result carries the requested page with isSuccess false.
                page = this@GameBooksPresenter.page
                isSuccess = false
            }
            view?.showBooks(listBean)
        })
    }

    fun reload() {
        page = 0
        loadBooks()
    }

    fun setCategoryId(categoryId: Long) {
        this.categoryId = categoryId
    }

}
