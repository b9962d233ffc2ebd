/*
 * Loads coin records page by page into a RecordRechargeAdapter and drives the RecordListView's
 * progress, content, empty and error states. The adapter's load-more callback and refresh() both
 * go through loadRecords(), which requests the current page. Page advances only after a successful
 * response, so a failed request is retried for the same page. refresh() resets to page 0 and turns
 * load-more off until that first page answers.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.CoinRecordBean
import com.dravevia.libros_books.ui.account.adapter.RecordRechargeAdapter

class RecordRechargePresenter : BasePresenter<RecordListView>(), RecordRechargeContract.Presenter {
    /**
     * Zero-based index of the next page to request.
     */
    private var page = 0
    private val adapter = RecordRechargeAdapter()

    init {
        // Each load-more request from the adapter fetches the page currently held in page.
        adapter.setOnLoadMoreListener({
            loadRecords()
        })
    }

    fun getAdapter(): RecordRechargeAdapter = adapter

    fun loadRecords() {
        ApiRequests.getUserAccount(
                this@RecordRechargePresenter, page,
                object : ResultObserver<List<CoinRecordBean>>() {
                    override fun onFailure(code: Int) {
                        view?.hideProgress()
                        // Only a failed first page switches the screen to the error state; later
                        // failures just mark the load-more as failed.
                        if (page == 0) {
                            adapter.setEnableLoadMore(true)
                            view?.showError()
                        }
                        if (adapter.isLoading) {
                            adapter.loadMoreFail()
                        }
                    }

                    override fun onSuccess(response: List<CoinRecordBean>) {
                        view?.hideProgress()
                        view?.showContent()

                        if (page == 0) {
                            adapter.setNewData(response)
                            adapter.setEnableLoadMore(true)
                            if (response.isEmpty()) {
                                view?.showEmpty()
                            }
                        } else {
                            adapter.addData(response)
                        }

                        // Fewer than 10 items marks the last page: 7 records end loading, while 10
                        // leave more to load.
                        if (response.size < 10) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }

                        page++
                    }
                })
    }

    fun refresh() {
        page = 0

        adapter.setEnableLoadMore(false)

        loadRecords()
    }
}
