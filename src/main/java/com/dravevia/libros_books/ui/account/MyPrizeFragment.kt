/*
 * Shows the presenter's exchange list in a two-column grid with pull-to-refresh. Every reload goes
 * through presenter.refresh, whether it comes from a pull, from loadData, or from an
 * "EXCHANGE_SUCCESS" event on the event bus. The presenter ends a refresh by calling showProgress,
 * which only stops the spinner.
 */
package com.dravevia.libros_books.ui.account

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.ui.account.presenter.MyPrizePresenter
import com.dravevia.libros_books.ui.account.presenter.ProgressView
import kotlinx.android.synthetic.main.layout_refresh_recycler.*
import org.jetbrains.anko.horizontalPadding

class MyPrizeFragment : BaseFragment<MyPrizePresenter>(R.layout.layout_refresh_recycler), ProgressView {

    companion object Factory {
        fun newInstance(): MyPrizeFragment {
            return MyPrizeFragment()
        }
    }


    override fun initView() {
        rec.layoutManager = GridLayoutManager(activity, 2)
        refresh_layout.setColorSchemeResources(R.color.col_red)
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }

        refresh_layout.setBackgroundColor(ColorUtils.getColor(R.color.col_f8))
        // The grid gets horizontal padding from a dimension resource, converted to pixels and
        // truncated to an Int.
        rec.horizontalPadding = resources.getDimension(R.dimen.dp_12_5).toInt()
        rec.adapter = presenter.exchangeAdapter
        showNetworkError()
        // The observer is tied to this fragment's lifecycle, so it stops when the fragment is
        // destroyed. Each event reloads the list.
        LiveEventBus.get("EXCHANGE_SUCCESS", String::class.java).observe(this, Observer {
            loadData()
        })
    }

    override fun loadData() {
        presenter.refresh()
    }

    override fun showProgress() {
        // Despite its name, this only clears the refreshing flag, ending the pull animation.
        refresh_layout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
