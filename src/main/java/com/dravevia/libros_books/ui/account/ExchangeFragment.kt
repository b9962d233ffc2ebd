/*
 * Shows the first page of ExchangeActivity as a two-column grid. The grid's adapter is owned by
 * ExchangePresenter. Pull-to-refresh and loadData both go to presenter.refresh. When the presenter
 * calls hideLoading, the spinner stops and the host re-reads the integral from the session.
 */
package com.dravevia.libros_books.ui.account

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.ui.account.presenter.ExchangePresenter
import com.dravevia.libros_books.ui.account.presenter.LoadingView

import kotlinx.android.synthetic.main.layout_refresh_recycler.*
import org.jetbrains.anko.horizontalPadding

class ExchangeFragment : BaseFragment<ExchangePresenter>(R.layout.layout_refresh_recycler)
    , LoadingView {
    companion object {
        fun create(): ExchangeFragment = ExchangeFragment()
    }

    override fun initView() {
        rec.layoutManager = GridLayoutManager(activity, 2)
        rec.adapter = presenter.adapter
        refresh_layout.run {
            setColorSchemeResources(R.color.col_red)
            setOnRefreshListener {
                presenter.refresh()
            }
            setBackgroundColor(ColorUtils.getColor(R.color.col_f8))
        }
        rec.horizontalPadding = resources.getDimension(R.dimen.dp_12_5).toInt()
        // The network-error state is set while the view is built, before loadData starts the first
        // refresh.
        showNetworkError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
        presenter.refresh()
    }

    /**
     * Casts the host to ExchangeActivity, so this fragment throws ClassCastException if it is
     * placed in any other activity.
     */
    override fun hideLoading() {
        refresh_layout.isRefreshing = false
        (activity as ExchangeActivity).refreshIntegral()
    }
}
