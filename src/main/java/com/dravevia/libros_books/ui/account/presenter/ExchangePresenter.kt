/*
 * Runs a points-exchange list screen. loadRecords loads pages of items into the shared adapter and
 * overwrites the saved user's myIntegral with the response total. Tapping an item's exchange
 * button checks the local points, then opens a confirmation dialog. On success, exchange deducts
 * the item's wordCount from the saved user and posts an EXCHANGE_SUCCESS event. State shared by
 * these paths is the page counter, the adapter and the UserSession user. refresh must reset page
 * and disable load-more before reloading.
 */
package com.dravevia.libros_books.ui.account.presenter

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.ui.account.adapter.ExchangeAdapter
import com.dravevia.libros_books.ui.dialog.ExchangeDialog
import com.dravevia.libros_books.util.DoubleClickUtils

/**
 *  功能:积分兑换
 */
class ExchangePresenter : BasePresenter<LoadingView>(), ExchangeContract.Presenter {
    /**
     * Zero-based index of the next page to request. It advances only on a successful load, so a
     * failed page is requested again with the same index.
     */
    private var page = 0

    /**
     * The click listener reads this adapter by position, so items must stay in the order that
     * loadRecords set.
     */
    val adapter = ExchangeAdapter(0)

    init {
        adapter.setOnItemChildClickListener(ExchangeItemClickListener(this))
        // Load-more requests the page that the last successful load left in page.
        adapter.setOnLoadMoreListener {
            loadRecords()
        }
    }

    fun exchange(itemId: Long) {
        ApiRequests.getId(
            this@ExchangePresenter,
            itemId,
            object : ResultObserver<Long>() {
                // The returned data is not read. The item is found by matching bookId to itemId in
                // the loaded list. If no loaded item matches, only dismissLoading runs.
                override fun onSuccess(data: Long) {
                    view?.dismissLoading()
                    for (chapterBean in adapter.data) {
                        if (chapterBean.bookId == itemId) {
                            //兑换成功
                            val userBean = UserSession.getCurrentUser()
                            // Example: with myIntegral 100 and wordCount 30, the saved user holds
                            // 70 until the next loadRecords overwrites it from the server total.
                            userBean.myIntegral -= chapterBean.wordCount
                            UserSession.saveUser(userBean)
                            view?.showMessage(String.format(StringUtils.getString(R.string.exchange_success_award), chapterBean.title))
                            // The payload is empty, so subscribers can react only to the event
                            // itself.
                            LiveEventBus.get<Any>("EXCHANGE_SUCCESS").post("")
                            view?.hideLoading()
                            // Stops at the first matching item, so points are deducted once even
                            // if bookIds repeat.
                            break
                        }
                    }
                }

                override fun onFailure(code: Int) {
                    view?.dismissLoading()
                    if (code == 15104) {
                        view?.showToast(R.string.jifen_shortage)
                    } else {
                        view?.showToast(R.string.exchange_fail)
                    }
                }
            })
    }

    fun loadRecords() {
        ApiRequests.getDownloadList(
            this, page, object : ResultObserver<ChapterListBean>() {
                override fun onSuccess(data: ChapterListBean) {
                    //更新积分
                    val userBean = UserSession.getCurrentUser()
                    // The server's total replaces any local deduction made by exchange.
                    userBean.myIntegral = data.total
                    UserSession.saveUser(userBean)

                    view?.hideLoading()
                    view?.showContent()
                    // The first page replaces the list and turns load-more back on, which refresh
                    // switched off.
                    if (page == 0) {
                        adapter.setNewData(data.items)
                        adapter.setEnableLoadMore(true)
                        if (data.items.size == 0) {
                            view?.showEmpty()
                        }
                    } else {
                        adapter.addData(data.items)
                    }

                    // A page shorter than 10 items ends paging. Example: 7 items calls
                    // loadMoreEnd. Exactly 10 items allows another request, which may return 0
                    // items and then end.
                    if (data.items.size < 10) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                    page++
                }

                override fun onFailure(code: Int) {
                    // Only a first-page failure replaces the content with the error view. Later
                    // pages only mark load-more as failed.
                    if (page == 0) {
                        view?.showError()
                        view?.hideLoading()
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
        // Order matters: page is reset and load-more is disabled before the request, so a pending
        // scroll cannot fetch a stale page.
        page = 0
        adapter.setEnableLoadMore(false)
        loadRecords()
    }

    private class ExchangeItemClickListener(
        private val presenter: ExchangePresenter
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            // Rapid repeat taps are dropped, so no second dialog or exchange request starts.
            if (DoubleClickUtils.isFastDoubleClick()) {
                return
            }

            if (view.id == R.id.tv_exchange) {
                val book = presenter.adapter.getItem(position) ?: return
                val userBean = UserSession.getCurrentUser()
                // This is a local pre-check on cached points. Example: 20 points and wordCount 30
                // gives -10, so a toast is shown and no dialog opens. Equal values pass.
                if(userBean.myIntegral - book.wordCount < 0){
                    //积分不足
                    presenter.view?.showToast(R.string.jifen_shortage)
                    return
                }

                // Requires an attached view because of the !! assertion. Loading is shown only
                // after the user confirms, and exchange's callbacks dismiss it.
                ExchangeDialog(presenter.view!!.getViewContext(), book) {
                    presenter.view?.showLoading()
                    presenter.exchange(book.bookId)
                }.showDialog()
            }
        }
    }
}
