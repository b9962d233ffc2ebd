/*
 * Pages purchase records into recordAdapter, either from a direct call or from the adapter's
 * load-more callback. Page 0 replaces the list and can show the empty state; later pages are
 * appended. A response with fewer than 10 items ends load-more. refresh resets the page and turns
 * off load-more until the first page's result turns it back on.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.RecordPurchaseBean
import com.dravevia.libros_books.ui.account.adapter.RecordPurchaseAdapter

class RecordPurchasePresenter : BasePresenter<EmptyStateView>(),
        RecordPurchaseContract.Presenter {

    val recordAdapter = RecordPurchaseAdapter()
    /**
     * This is the next page to ask for; it goes up only on success, so a failed load-more asks for
     * the same page again.
     */
    private var page = 0

    init {
        // add an event that is listening to the loadMoreItems
        recordAdapter.setOnLoadMoreListener {
            loadPurchases()
        }
    }

    fun loadPurchases() {
        ApiRequests.recordPurchase(this, page,
                object : ResultObserver<List<RecordPurchaseBean>>() {
                    override fun onSuccess(response: List<RecordPurchaseBean>) {
                        view?.dismissEmptyState()
                        view?.showContent()
                        if (page == 0) {
                            recordAdapter.setNewData(response)
                            recordAdapter.setEnableLoadMore(true)

                            // show empty view
                            if (response.isEmpty())
                                view?.showEmpty()
                        } else
                            recordAdapter.addData(response)

                        // For example, 10 items marks this load-more as complete so more can
                        // follow, while 7 items, or an empty first page, marks the end.
                        if (response.size < 10)
                            recordAdapter.loadMoreEnd()
                        else
                            recordAdapter.loadMoreComplete()

                        // The page goes up after the adapter is updated, so the next load-more
                        // asks for the following page.
                        page++
                    }

                    override fun onFailure(code: Int) {
                        view?.dismissEmptyState()
                        // show error view if the data loading fails
                        if (page == 0) {
                            // Load-more is turned back on even after a failure, so the disable
                            // done in refresh does not stay in place.
                            recordAdapter.setEnableLoadMore(true)
                            view?.showError()
                        }

                        // if a load-more is pending, mark it as failed
                        if (recordAdapter.isLoading)
                            recordAdapter.loadMoreFail()
                    }
                }
        )
    }

    fun refresh() {
        page = 0
        // Load-more is turned off so the adapter cannot start a second request while page 0 is
        // loading; the first page's result turns it back on.
        recordAdapter.setEnableLoadMore(false)
        loadPurchases()
    }
}
