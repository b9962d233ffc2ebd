package com.dravevia.libros_books.ui.dialog

import android.content.Context
import com.dravevia.bookista.R
import com.dravevia.libros_books.ui.setting.AccountSafeActivity
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.dialog_bind.view.*

/**
 * Shown to guests on the recharge screen: coins stay with a bound account, so it offers account
 * security to bind one first.
 */
class BindDialog(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        tv_cancel.setOnClickListener { dismiss() }
        tv_confirm.setOnClickListener {
            dismiss()
            AccountSafeActivity.start(context)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_bind
}
