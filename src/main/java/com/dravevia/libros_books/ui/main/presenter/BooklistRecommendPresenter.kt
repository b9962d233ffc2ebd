/*
 * Pages through book lists into an adapter that this presenter owns, with page holding the next
 * index to request. Each response's isRefresh decides whether its list replaces or extends the
 * adapter data. refresh resets page to 0 before loading.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.net.request.BookListPageRequest
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.booklist.adapter.BooklistAdapter

class BooklistRecommendPresenter : BasePresenter<BookListView>(), BooklistRecommendContract.Presenter {
    var page = 0
    var booklistAdapter = BooklistAdapter()
        private set
    fun loadBooklists() {
        BookListPageRequest(page).request(this, { page: ListBean<BookListBean>? ->
            page ?: return@request
            if (page.isRefresh()) booklistAdapter.setNewData(page.list) else booklistAdapter.addData(page.list)
            view?.showList(page)
            // page is advanced only after a non-null success, so a failed load retries the same
            // index; this.page is needed because the lambda parameter shadows the field.
            ++this.page
        }) {
            // The view gets an unsuccessful BookListCommentPage carrying the current index.
            val error = BookListCommentPage()
            error.page = this.page
            error.isSuccess = false
            view?.showList(error)
        }
    }

    fun refresh() {
        page = 0
        loadBooklists()
    }
}
