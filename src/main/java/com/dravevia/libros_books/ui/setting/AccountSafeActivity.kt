/*
 * Shows the account's email and third-party binding status, and routes to the binding or password
 * screens. Status is read from UserSession in onResume, so it refreshes whenever the user returns
 * from BindActivity, AccountSafe3rdActivity or ForgetPswActivity. The click handlers check the
 * same session, so tapping an already bound item does nothing. A from extra equal to "login" makes
 * the back button bring MainActivity forward.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.common.ForgetPswActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_account_safe.*
import org.jetbrains.anko.sdk25.listeners.onClick
import org.jetbrains.anko.startActivity

class AccountSafeActivity : BaseActivity<EmptyPresenter>(R.layout.activity_account_safe) {


    private val title = "账号安全"

    companion object {

        /**
         * from defaults to empty, which leaves back navigation plain; only "login" changes it.
         */
        fun start(context: Context, from: String = "") {
            val intent = Intent(context, AccountSafeActivity::class.java)
                    .putExtra("from", from)
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String {
        return title
    }

    private var fromSource = ""

    override fun initView() {
        showTitleRes(R.string.account_safe)
        // A missing extra becomes empty, so the comparison in onBackPressed never sees null.
        fromSource = intent.getStringExtra("from") ?: ""
        lin_email.onClick {

            // Only an unbound email opens BindActivity; once an email is set, tapping the row does
            // nothing.
            if (UserSession.getCurrentUser().email.isEmpty()) {
                startActivity<BindActivity>()
            }
        }
        tv_pwd.onClick { startActivity<ForgetPswActivity>() }

        lin_3rd.onClick {
            // A value of 0 opens linking, and any other value ignores the tap. onResume, however,
            // shows bind_go for every value except 1.
            if (UserSession.getCurrentUser().is3rd == 0) {
                startActivity<AccountSafe3rdActivity>()
            }
        }
    }

    override fun onBackPressed() {
        if (fromSource == "login") {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and finishes the
            // activities above it instead of creating a new one. super.onBackPressed then finishes
            // this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
        super.onBackPressed()

    }

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        val bean = UserSession.getCurrentUser()
        if (bean.email.isEmpty()) {
            tv_email.setText(R.string.bind_go)
            tv_email.setTextColor(ColorUtils.getColor(R.color.col_red))
            // Password reset stays hidden until an email is bound, so tv_pwd can only be tapped
            // while an email exists.
            tv_pwd.visibility = View.GONE
        } else {
            tv_email.text = (bean.email)
            tv_email.setTextColor(ColorUtils.getColor(R.color.col_73))
            tv_pwd.visibility = View.VISIBLE

        }
        // Only the exact value 1 counts as linked; every other value is shown as bind_go in red.
        if (bean.is3rd == 1) {
            tv_3rd.text = (getString(R.string.binded))
            tv_3rd.setTextColor(ColorUtils.getColor(R.color.col_73))
        } else {
            tv_3rd.text = (getString(R.string.bind_go))
            tv_3rd.setTextColor(ColorUtils.getColor(R.color.col_red))
        }

    }
}
