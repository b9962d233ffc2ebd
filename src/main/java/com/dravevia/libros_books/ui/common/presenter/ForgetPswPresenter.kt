/*
 * Requests a phone code for an account and submits username, code and new password, reporting only
 * through the StatusView2 view. Each failure handler picks a toast from the server error code and
 * falls back to a generic message for any other code.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class ForgetPswPresenter : BasePresenter<StatusView2>(), ForgetPwdContract.Presenter {
    fun sendResetCode(account: String) {
        ApiRequests.loadPhoneCode(this, account, 1, object : ResultObserver<Int>() {
            override fun onFailure(errorCode: Int) {
                // Only 10113 and 10112 get their own toasts; any other code shows send_code_fail,
                // and every failure then clears both loading and progress so the view is not left
                // busy.
                if (errorCode == 10113) {
                    view?.showToast(R.string.toast_login_account_no_exist)
                } else if (errorCode == 10112) {
                    view?.showToast(R.string.toast_register_account_exist)
                } else {
                    view?.showToast(R.string.send_code_fail)
                }
                view?.dismissLoading()
                view?.hideProgress()
            }

            override fun onSuccess(response: Int) {
                // The Int from the request is forwarded unchanged to the view through
                // showErrorCode.
                showCode((response as Number).toInt())
            }

            fun showCode(code: Int) {
                view?.showErrorCode(code)
            }
        })
    }

    fun resetPassword(username: String, code: String, pwd: String) {
        ApiRequests.tokenLogin(this, username, code, pwd, object : ResultObserver<UserBean>() {
            override fun onFailure(errorCode: Int) {
                // 10114 and 10115 get their own toasts, any other code a generic failure toast,
                // and onError follows in every case.
                if (errorCode == 10114) {
                    view?.showToast(R.string.toast_code_erro)
                } else if (errorCode == 10115) {
                    view?.showToast(R.string.toast_account_no_exit)
                } else {
                    view?.showToast(R.string.toast_option_failed)
                }
                view?.onError()
            }

            override fun onSuccess(response: UserBean) {
                // Success only calls showProgress; the returned UserBean is not stored.
                view?.showProgress()
            }
        })
    }
}
