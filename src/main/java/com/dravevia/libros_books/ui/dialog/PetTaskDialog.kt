/*
 * Shows a bottom popup listing tasks from ApiRequests.getTopicList, with a rewarded-ad task row
 * inserted at index 0. The ad row's done state is kept in the "adtask" SPUtils store under today's
 * date. Tapping the undone ad row shows a loading popup, loads an AdMob rewarded ad and shows it
 * once it loads. When the reward is earned, RemoveBookRequest(0) is sent, and its first callback
 * marks today done, updates row 0 and invokes onReward. Every end of the ad path dismisses the
 * loading popup.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.RemoveBookRequest
import com.dravevia.libros_books.net.res.ReadRecord
import com.dravevia.libros_books.net.res.ReadSummary
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.widget.status.StatusHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.android.synthetic.main.dialog_pet_task.view.*
import java.text.SimpleDateFormat
import java.util.Date

class PetTaskDialog(context: Context, private val onReward: () -> Unit) : BottomPopupView(context) {
    private val presenter = EmptyPresenter()
    private lateinit var adapter: PetTaskAdapter
    /**
     * Wraps rec to switch between loading, error and content states.
     */
    private lateinit var statusHolder: StatusHolder.StatusWrapper
    /**
     * A new loading popup is created on each loadAd call, and the ad and request callbacks dismiss
     * it.
     */
    private var loadingView: LoadingPopupView? = null
    /**
     * Assigned in loadAd; showAd is reached only from that load callback, so it is always set by
     * then.
     */
    private lateinit var rewardedAd: RewardedAd
    /**
     * A fresh RewardedAd is built on each call using the unit id from resources. A successful load
     * shows the ad at once.
     */
    private fun loadAd() {
        loadingView = XPopup.Builder(context).asLoading()
        loadingView?.show()
        rewardedAd = RewardedAd(context, context.getString(R.string.AdMob_rewarded_id))
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                LogUtils.logInfo("广告加载成功")
                showAd()
            }

            // A load failure only closes the loading popup; there is no retry.
            override fun onRewardedAdFailedToLoad(p0: Int) {
                LogUtils.logWarn("onRewardedAdFailedToLoad$p0")
                loadingView?.dismiss()
            }
        }
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
    }

    private fun showAd() {
        if (rewardedAd.isLoaded) {
            // The popup's context is cast to Activity to show the ad, so the dialog must be
            // created with an Activity context.
            rewardedAd.show(context as Activity, AdRewardCallback(this))
        }
    }

    class AdRewardCallback(private val dialog: PetTaskDialog) : RewardedAdCallback() {
        override fun onRewardedAdClosed() {
            LogUtils.logInfo("onRewardedAdClosed")
            dialog.loadingView?.dismiss()
        }

        override fun onUserEarnedReward(item: RewardItem) {
            LogUtils.logInfo(item.type + "  ===   " + item.amount)
            // The first lambda records today in the "adtask" store, so reopening the dialog the
            // same day builds the ad row with count 1. The second lambda only closes the loading
            // popup.
            RemoveBookRequest(0).request(dialog.presenter, {
                // Remember that today's ad task is done
                val today = TimeUtils.date2String(Date(), "yyyy-MM-dd")
                SPUtils.getInstance("adtask").put(today, true)
                // Index 0 is the ad row because onSuccess inserted it there. Setting count to 1
                // switches its status view to completed.
                dialog.adapter.data[0].count = 1
                dialog.adapter.notifyDataSetChanged()
                dialog.loadingView?.dismiss()
                dialog.onReward.invoke()
            }, {
                dialog.loadingView?.dismiss()
            })
        }

        override fun onRewardedAdOpened() {
            LogUtils.logInfo("onRewardedAdOpened")
        }

        /**
         * A failure to show ends the flow without a reward, so only the loading popup is closed.
         */
        override fun onRewardedAdFailedToShow(p0: Int) {
            LogUtils.logInfo("onRewardedAdClosed : $p0")
            dialog.loadingView?.dismiss()
        }
    }

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        // The holder must wrap rec before the request whose callbacks switch its state.
        statusHolder = StatusHolder.getDefault().wrap(rec)
        rec.layoutManager = LinearLayoutManager(context)
        adapter = PetTaskAdapter()
        rec.adapter = adapter
        iv_close.setOnClickListener { dismiss() }
        ApiRequests.getTopicList(presenter, object : ResultObserver<ReadSummary>() {
            override fun onFailure(code: Int) {
                // Any failure code shows the error state, and no ad row is added.
                statusHolder.showError()
            }

            override fun onSuccess(response: ReadSummary) {
                // The rewarded-ad task is shown first, marked done if already watched today
                val adTask = ReadRecord().apply {
                    // A duration of -1 marks the ad row. It selects the play icon in the adapter
                    // and routes clicks to loadAd.
                    duration = -1
                    title = context.getString(R.string.ad_task_name)
                    // Shown by the adapter as "+5".
                    timestamp = 5
                    val today = TimeUtils.date2String(Date(), "yyyy-MM-dd")
                    // The key is the local date as yyyy-MM-dd, so a new day uses a new key.
                    // getBoolean reads false when the key is missing, which leaves the task
                    // undone.
                    count = if (SPUtils.getInstance("adtask").getBoolean(today)) 1 else 0
                }
                // Inserts into the response's own list, which must therefore be mutable.
                response.records.add(0, adTask)
                adapter.setNewData(response.records)
                // total is the time the tasks reset, in epoch seconds, shown as the local clock
                // time.
                val dateStr = TimeUtils.millis2String(response.total * 1000, SimpleDateFormat("HH:mm"))
                tv_time.text = context.getString(R.string.task_update, dateStr)
                statusHolder.showContent()
            }
        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = this@PetTaskDialog.adapter.getItem(position) ?: return
                // Only the undone ad row loads an ad. A finished ad row has duration -1 and count
                // 1, so it matches neither branch and the tap does nothing.
                if (item.duration == -1L && item.count == 0) {
                    loadAd()
                } else if (item.duration > 0) {
                    // Rows with a positive duration only show their name in a confirm dialog, and
                    // confirming does nothing.
                    DialogUtils.showCancelableConfirm(context, item.name, NoOpConfirmListener, true)
                }
            }
        })

        // The loading state stays until the request's onSuccess or onFailure replaces it.
        statusHolder.showLoading()
    }

    /**
     * One shared listener whose confirm action is empty.
     */
    private object NoOpConfirmListener : OnConfirmListener {
        override fun onConfirm() {
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        presenter.detach()
    }

    override fun getImplLayoutId() = R.layout.dialog_pet_task
}
