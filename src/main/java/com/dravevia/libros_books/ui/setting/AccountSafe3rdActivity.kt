/*
 * Lets the user link a Google or Facebook account. initView creates both login helpers, gives them
 * one shared callback and wires each row to its own helper's login. A successful login passes the
 * LoginInfo to the presenter's bindAccount, and the screen finishes once showUserInfo is called on
 * this view. Activity results are forwarded to both helpers. Because the helpers are lateinit,
 * initView must have run before any result arrives, or Kotlin throws on access.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Intent
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.login.FaceBookLoginHelper
import com.dravevia.libros_books.component.login.GoogleLoginHelper
import com.dravevia.libros_books.component.login.LoginInfo
import com.dravevia.libros_books.component.login.ThirdPartyLoginCallback
import com.dravevia.libros_books.ui.setting.presenter.AccountSafePresenter
import com.dravevia.libros_books.ui.setting.presenter.AccountSafeView
import kotlinx.android.synthetic.main.activity_account_safe_3rd.*
import org.jetbrains.anko.sdk25.listeners.onClick

class AccountSafe3rdActivity : BaseActivity<AccountSafePresenter>(R.layout.activity_account_safe_3rd),
        AccountSafeView {
    private val title = "第三方管理"
    private lateinit var googleLogin: GoogleLoginHelper

    private lateinit var faceBookLogin: FaceBookLoginHelper
    override fun getScreenName(): String {
        return title
    }

    override fun initView() {
        showTitleRes(R.string.account_3rd)
        faceBookLogin = FaceBookLoginHelper(this)
        // Each helper's init is called right after it is built and before any callback or click is
        // attached.
        faceBookLogin.init()
        googleLogin = GoogleLoginHelper(this)
        googleLogin.init()

        // One callback serves both providers, so bindAccount gets the same kind of LoginInfo
        // whichever helper produced it. A cancel is ignored, and an error only shows a toast.
        val callback = object : ThirdPartyLoginCallback {
            override fun onCancel() {

            }

            override fun onError(message: String) {
                showToast(R.string.toast_login_failed)
            }

            override fun onSuccess(info: LoginInfo) {
                // The loading indicator is dismissed before the bind request starts.
                dismissLoading()
                presenter.bindAccount(info)
            }
        }
        googleLogin.setCallback(callback)
        faceBookLogin.setCallback(callback)
        lin_google.onClick { googleLogin.login() }
        lin_facebook.onClick { faceBookLogin.login() }

    }

    override fun loadData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both helpers, which are left to match requestCode themselves, and
        // only the Facebook helper also receives resultCode.
        googleLogin.onActivityResult(requestCode, data)
        faceBookLogin.onActivityResult(requestCode, resultCode, data)
    }


    override fun showUserInfo(bean: UserBean) {
        // Any user info delivered here closes the screen, and bean is not read.
        finish()
    }


}
