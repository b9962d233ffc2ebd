/*
 * Loads pages of ReplyInfo records from getCategoryList into JifenRecordAdapter. The zero-based
 * page counter advances only on success. The first page replaces the list, ends the view's
 * refresh, re-enables load-more and shows the empty state when nothing returns. Later pages
 * append. refresh resets the counter and disables load-more before requesting page 0 again.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ReplyInfo
import com.dravevia.libros_books.ui.account.adapter.JifenRecordAdapter

/**
 * 功能: 积分记录
 */
class JifenRecordPresenter : BasePresenter<RefreshView>(), JifenRecordContract.Presenter {
    private var page = 0

    val adapter = JifenRecordAdapter()

    fun loadRecords() {
        ApiRequests.getCategoryList(this, page, object : ResultObserver<List<ReplyInfo>>() {
            override fun onSuccess(data: List<ReplyInfo>) {
                view?.onRefreshDone()
                view?.showContent()
                if (page == 0) {
                    adapter.setNewData(data)
                    adapter.setEnableLoadMore(true)
                    if (data.isEmpty()) {
                        view?.showEmpty()
                    }
                } else {
                    adapter.addData(data)
                }

                // Fewer than 10 records marks the last page. Example: 4 records calls loadMoreEnd,
                // and 10 records calls loadMoreComplete.
                if (data.size < 10) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                page++
            }

            override fun onFailure(code: Int) {
                // A first-page failure ends the refresh indicator and shows the error view. A
                // later-page failure only flags load-more as failed.
                if (page == 0) {
                    view?.onRefreshDone()
                    view?.showError()
                }
                if (adapter.isLoading) {
                    adapter.loadMoreFail()
                }
            }
        })
    }

    /**
     * 刷新
     */
    fun refresh() {
        page = 0
        adapter.setEnableLoadMore(false)
        loadRecords()
    }
}
