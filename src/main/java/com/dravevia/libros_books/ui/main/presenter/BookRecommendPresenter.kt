/*
 * Loads winning books into an adapter that this presenter owns. On success the view switches to
 * content and the adapter's data is replaced; on failure the view shows an error. refresh just
 * repeats the same full load.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.request.WinningBooksRequest
import com.dravevia.libros_books.ui.main.adapter.BookRecommendAdapter

class BookRecommendPresenter : BasePresenter<PublishView>(), BookRecommendContract.Presenter {
    var adapter = BookRecommendAdapter()
        private set

    fun loadBooks() {
        WinningBooksRequest().request(this, { res: ArrayList<BookBean> ->
            view?.showContent()
            adapter.setNewData(res)
        }, { view?.showError() })
    }

    fun refresh() {
        loadBooks()
    }
}
