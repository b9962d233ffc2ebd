/*
 * Fetches one list through getBookList and fills the exchange adapter with its items. It moves the
 * view between its content, empty and error states. refresh turns off the adapter's load-more
 * before reloading, and nothing in this file turns it back on.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.ui.account.adapter.ExchangeAdapter

class MyPrizePresenter : BasePresenter<ProgressView>(), MyPrizeContract.Presenter {

    val exchangeAdapter = ExchangeAdapter(1)

    fun loadPrizes() {
        ApiRequests.getBookList(this, 0,
                object : ResultObserver<ChapterListBean>() {
                    override fun onSuccess(response: ChapterListBean) {
                        view?.showContent()
                        view?.showProgress()
                        // The rows are set before the empty check, so an empty response clears the
                        // old rows and then shows the empty state.
                        exchangeAdapter.setNewData(response.items)
                        if (response.items.size == 0)
                            view?.showEmpty()
                    }

                    // After a failure the adapter keeps whatever rows it already had.
                    override fun onFailure(code: Int) {
                        view?.showProgress()
                        view?.showError()
                    }
                }
        )
    }

    fun refresh() {
        exchangeAdapter.setEnableLoadMore(false)
        loadPrizes()
    }
}
