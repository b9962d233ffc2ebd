/*
 * Hosts the points-exchange screen. A pager holds the exchange list and "my prizes" fragments and
 * is tied to a tab indicator, under a header that shows the session user's integral. The back and
 * record icons are wired once the view is ready. refreshIntegral is public so that hosted
 * fragments can update the header after a reload; ExchangeFragment calls it from hideLoading.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.StatusBarHelper

import kotlinx.android.synthetic.main.activity_exchange.*

class ExchangeActivity :
    BaseActivity<EmptyPresenter>(R.layout.activity_exchange) {

    private val title = "商城兑换"

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ExchangeActivity::class.java)
            context.startActivity(intent)
        }
    }

    // 打开记录
    private fun openRecord() {
        startActivity(Intent(this, JifenRecordActivity::class.java))
    }

    override fun getScreenName(): String = title

    override fun onViewInitialized() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
        iv_record.setOnClickListener {
            openRecord()
        }
    }

    override fun initView() {
        // Makes the status bar transparent with lay_title as the view to offset, so the header can
        // sit under the status bar.
        StatusBarHelper.setTransparent(this, 0, lay_title)
        StatusBarHelper.setLightStatusBar(this, true)
        val list = ArrayList<Fragment>()
        list.add(ExchangeFragment.create())
        list.add(MyPrizeFragment.newInstance())
        val adapter = FragmentAdapter(supportFragmentManager, list)
        vp.setAdapter(adapter)
        // The title strings map to pages by position, so their order must match the fragment list
        // built above.
        PagerIndicatorBinder.bind(
            vp, indicator, arrayOf(
                R.string.title_exchange,
                R.string.title_exchange_my
            ), true
        )
        refreshIntegral()
    }

    fun refreshIntegral() {
        // Reads the cached session user, so the header shows only what has already been saved into
        // UserSession.
        tv_jifen.text = "${UserSession.getCurrentUser().myIntegral}"
    }

    override fun loadData() {

    }
}
