/*
 * Lists the user's points records in a vertical list whose adapter belongs to
 * JifenRecordPresenter. loadData asks the presenter to loadRecords, and pulling down calls
 * presenter.refresh. The presenter reports the end of a refresh through onRefreshDone, which stops
 * the spinner.
 */
package com.dravevia.libros_books.ui.account

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.presenter.JifenRecordPresenter
import com.dravevia.libros_books.ui.account.presenter.RefreshView

import kotlinx.android.synthetic.main.layout_refresh_recycler.*

/**
 * 积分记录
 */
class JifenRecordActivity :
    BaseActivity<JifenRecordPresenter>(R.layout.layout_refresh_recycler), RefreshView {

    // Used only as the screen name; the visible title comes from the string resource in initView.
    private val title = "积分记录"

    override fun onRefreshDone() {
        refresh_layout.isRefreshing = false
    }

    override fun getScreenName(): String = title

    override fun loadData() {
        presenter.loadRecords()
    }

    override fun initView() {
        showTitleRes(R.string.title_jifen_record)
        refresh_layout.run {
            setColorSchemeResources(R.color.col_red)
            setOnRefreshListener {
                presenter.refresh()
            }
        }
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        // The network-error state is set while the view is built, before loadData asks for the
        // first records.
        showNetworkError()
    }
}
