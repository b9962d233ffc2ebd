/*
 * Runs a check-in screen with two adapters: one holds every record and one holds only records
 * whose replyCount is nonzero. loadCheckInInfo fetches the info, stores it in checkInInfo, refills
 * both adapters and reports the result to the view. Tapping a type 4 record while the streak is
 * positive opens a confirmation dialog, and confirming calls checkIn with reward 2. currentItem is
 * set by that tap or by a type 3 record during loading.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.ItemBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.CheckInInfoBean
import com.dravevia.libros_books.ui.account.adapter.CheckInAdapter
import com.dravevia.libros_books.ui.account.adapter.CheckInPrizeAdapter
import com.dravevia.libros_books.ui.dialog.CheckInBuDialog
import com.dravevia.libros_books.util.DoubleClickUtils

class CheckInPresenter : BasePresenter<RechargeOrderView>(),
    CheckInContract.Presenter {

    val checkInAdapter = CheckInAdapter()
    val prizeAdapter = CheckInPrizeAdapter()
    var currentItem: ItemBean? = null
    var checkInInfo: CheckInInfoBean? = null

    init {
        // A fast second tap is ignored, and taps do nothing until checkInInfo has loaded; only
        // type 4 records react.
        checkInAdapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val item = checkInAdapter.getItem(position)
            if (item != null && item.type == 4) {
                checkInInfo?.let { info ->
                    if (info.streak > 0L) {
                        currentItem = item
                        object : CheckInBuDialog(view!!.getViewContext(), info.streak) {

                            override fun onConfirm() {
                                view?.showLoading()
                                checkIn(info.totalDays, item.itemId, 2)
                            }
                        }.showDialog()
                    } else {
                        view?.showOrderError()
                    }
                }
            }
        }
    }

    fun loadCheckInInfo() {
        ApiRequests.getCheckInInfo(this, object : ResultObserver<CheckInInfoBean>() {
            override fun onSuccess(response: CheckInInfoBean) {
                checkInInfo = response
                // Clears the prize list first so records from an earlier load are not kept.
                prizeAdapter.setNewData(null)
                for (item in response.records) {
                    // A type 3 record is shown as type 1 and becomes currentItem. For example,
                    // types 1, 3, 4 with replyCount 0, 2, 0 make the second record currentItem and
                    // give onOrderClick a count of 1.
                    if (item.type == 3) {
                        item.type = 1
                        currentItem = item
                        view?.showOrderEmpty()
                    }
                    if (item.replyCount != 0L) {
                        prizeAdapter.addData(item)
                    }
                }
                checkInAdapter.setNewData(response.records)
                view?.onOrderClick(response, prizeAdapter.data.size)
            }

            override fun onFailure(code: Int) {
            }
        })
    }

    fun checkIn(totalDays: Long, itemId: Long, reward: Int) {
        ApiRequests.reportReading(this, totalDays, itemId, reward,
            object : ResultObserver<String>() {

                override fun onSuccess(response: String) {
                    view?.showOrderEmpty()
                }

                override fun onFailure(code: Int) {
                    view?.dismissLoading()
                    // Code 15098 maps to the order error view, and any other failure shows the
                    // generic check-in failure toast.
                    if (code == 15098) {
                        view?.showOrderError()
                    } else {
                        view?.showToast(R.string.check_in_fail)
                    }
                }
            })
    }
}
