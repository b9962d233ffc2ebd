/*
 * Wallet screen that shows a purchase list backed by BillingPresenter's adapter in a single
 * RecyclerView. Guest users get a BindDialog popup when the view is built. Purchases are queried
 * again on every onResume, so the list refreshes whenever the user comes back to this screen.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.presenter.BillingPresenter
import com.dravevia.libros_books.ui.account.presenter.EmptyRechargeView
import com.dravevia.libros_books.ui.dialog.BindDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.layout_recycler.*

/**
 * 充值
 */
class BillingActivity : BaseActivity<BillingPresenter>(R.layout.layout_recycler), EmptyRechargeView {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BillingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String = "\u5145\u503c"

    override fun initView() {
        showTitleRes(R.string.my_wallet)
        rec.layoutManager = LinearLayoutManager(this)
        // The adapter is owned by the presenter, which fills it when queryPurchases returns.
        rec.adapter = presenter.adapter
        if (UserSession.getCurrentUser().isGuest()) {
            XPopup.Builder(this)
                .asCustom(BindDialog(this))
                .show()
        }
        showNetworkError()
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first show as well as on every return, because loadData is empty.
        presenter.queryPurchases()
    }

    override fun loadData() {
    }
}
