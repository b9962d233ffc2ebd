/*
 * Shows the user's recharge history in a pull-to-refresh list backed by RecordRechargePresenter.
 * Initial loading and each swipe go through presenter.refresh.
 */
package com.dravevia.libros_books.ui.account

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.presenter.RecordListView
import com.dravevia.libros_books.ui.account.presenter.RecordRechargePresenter
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class RecordRechargeActivity : BaseActivity<RecordRechargePresenter>(R.layout.layout_refresh_recycler), RecordListView {

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        presenter.refresh()
    }

    override fun hideProgress() {
        // Implements RecordListView by stopping the swipe-refresh spinner.
        refresh_layout.isRefreshing = false
    }

    override fun initView() {
        showTitleRes(R.string.record_recharge)
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        // A swipe reloads through the same presenter.refresh path that loadData uses.
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        rec.layoutManager = LinearLayoutManager(this)
        rec.addItemDecoration(DividerDecoration.create(this, 0.5))
        // The adapter comes from the presenter through getAdapter, so its rows are managed there.
        rec.adapter = presenter.getAdapter()
        showNetworkError()
    }

    private val title = "充值记录"
}
