/*
 * Shows the wallet screen with the current user's balance from UserSession and links to recharge,
 * recharge history and purchase history. It loads nothing through a presenter, so loadData is
 * empty. The balance is read in onResume, not once in initView.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import android.view.View

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.jetbrains.anko.startActivity

class MyWalletActivity : BaseActivity<EmptyPresenter>(R.layout.activity_my_wallet) {

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
    }

    override fun initView() {
        showTitleRes(R.string.my_wallet)
    }

    override fun onResume() {
        super.onResume()
        // Rereading on every resume means returning from recharging shows the balance UserSession
        // now holds.
        tv_balance.text = UserSession.getCurrentUser().money.toString()
    }

    fun onViewClicked(view: View) {
        // Views whose id matches none of these branches are ignored.
        when (view.id) {
            R.id.tv_recharge -> startActivity<BillingActivity>()
            R.id.tv_record_recharge -> startActivity<RecordRechargeActivity>()
            R.id.tv_record_purchase -> startActivity<RecordPurchaseActivity>()
        }
    }

    companion object WalletLauncher {

        /**
         * Lets callers open this screen from any Context without building the Intent themselves.
         */
        fun start(context: Context) =
                context.startActivity(Intent(context, MyWalletActivity::class.java))
    }

    private val title = "我的钱包"
}
