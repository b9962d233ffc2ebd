/*
 * Check-in screen with a six-column grid of days and a list of prizes, both backed by adapters
 * that CheckInPresenter owns. Each onResume asks the presenter to load check-in info, and the
 * presenter reports back through the RechargeOrderView callbacks. onOrderClick fills in the score,
 * checked-day count and date range. showOrderEmpty reloads the data and shows a CheckInDialog for
 * the presenter's currentItem. showOrderError offers a shortcut to the exchange screen.
 * onViewClicked routes the back, help and exchange clicks.
 */
package com.dravevia.libros_books.ui.account

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.res.CheckInInfoBean
import com.dravevia.libros_books.ui.account.presenter.CheckInPresenter
import com.dravevia.libros_books.ui.account.presenter.RechargeOrderView
import com.dravevia.libros_books.ui.dialog.CheckInDialog
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.util.StatusBarHelper
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.android.synthetic.main.activity_check_in.*
import java.text.SimpleDateFormat

/**
 * 签到界面
 */
class CheckInActivity : BaseActivity<CheckInPresenter>(R.layout.activity_check_in),
    RechargeOrderView {

    override fun getScreenName(): String = "\u7b7e\u5230"

    @SuppressLint("InflateParams")
    override fun initView() {
        // Makes the status bar transparent behind lay_title and switches it to dark icons.
        StatusBarHelper.setTransparent(this, 0, lay_title)
        StatusBarHelper.setLightStatusBar(this, true)
        rec_day.layoutManager = GridLayoutManager(this, 6)
        rec_day.adapter = presenter.checkInAdapter
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.prizeAdapter

        // Inflated with a null parent, which is why InflateParams is suppressed. The day grid
        // shows this view whenever checkInAdapter has no items.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_empty)
            .text = getString(R.string.checkin_empty)
        presenter.checkInAdapter.emptyView = emptyView
    }

    override fun onResume() {
        super.onResume()
        presenter.loadCheckInInfo()
    }

    /**
     * Dispatches by view id, and ids not listed here are ignored.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_help -> {
                openRules()
            }
            R.id.tv_exchange -> {
                startExchange()
            }
        }
    }

    private fun startExchange() {
        startActivity(Intent(this, ExchangeActivity::class.java))

        // The exchange event is tracked on every call, including when the shortage dialog's
        // confirm triggers it.
        AnalyticsTracker.trackEvent(EventTag.checkin_store)
    }

    private fun openRules() {
        startActivity(Intent(this, CheckInRulesActivity::class.java))
    }

    override fun loadData() {
    }

    override fun showOrderEmpty() {
        // Check-in info is reloaded before the dialog appears, so the counts refresh. If
        // presenter.currentItem is null, only the reload and dismissLoading happen.
        presenter.loadCheckInInfo()

        dismissLoading()

        if (presenter.currentItem == null) {
            return
        }
        CheckInDialog(this, presenter.currentItem).showDialog()
    }

    override fun onOrderClick(data: CheckInInfoBean, page: Int) {
        tv_jifen.text = "${data.score}"
        tv_checked_days.text = "${data.checkedDays}"
        // firstDay and lastDay are treated as seconds and multiplied by 1000 to get milliseconds,
        // so 1700000000 becomes 1700000000000 before formatting.
        tv_date.text = String.format(
            getString(R.string.check_date),
            TimeUtils.millis2String(data.firstDay * 1000, SimpleDateFormat(getString(R.string.date_format_2))),
            TimeUtils.millis2String(data.lastDay * 1000, SimpleDateFormat(getString(R.string.date_format_2)))
        )

        // A count of 0 or 1 uses the singular day string, and 2 or more uses the plural.
        if (data.checkedDays <= 1) {
            tv_day.setText(R.string.day)
        } else {
            tv_day.setText(R.string.days)
        }

        // The prize list is shown only when page is above 0.
        rec.visibility = if (page > 0) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the layout space reserved when there are no records.
        lin.visibility = if (data.getRecords().isEmpty()) View.INVISIBLE else View.VISIBLE
        tv_date.visibility = if (data.getRecords().isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun showOrderError() {
        // Shown when the check-in card count is too low. Its confirm goes through startExchange,
        // so the event is tracked there too.
        DialogUtils.showThreeTextConfirm(this, getString(R.string.card_bu_shortage), null, getString(R.string.to_exchange_2), OnConfirmListener {
            startExchange()
        })
    }
}
