/*
 * Drives the registration screen. It sends the sign-up and verification-code requests through
 * ApiRequests, passing itself and an anonymous ResultObserver, and turns each onSuccess or
 * onFailure into calls on the attached RegisterView. A successful registration stores the returned
 * user in UserSession before the view is told. Every view call goes through view?, so a result
 * that arrives while view is null is dropped without effect.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class RegisterPresenter : BasePresenter<RegisterView>(), RegisterContract.Presenter {

    ///////////////////////////////////////////////////
    //注册
    //////////////////////////////////////////////////
    fun register(username: String, code: String, pwd: String) {
        // The user is saved to the session before onRegisterSuccess, so the view can read the new
        // account as soon as it is notified.
        ApiRequests.loginWithType(this, username, code, pwd,
            object : ResultObserver<UserBean>() {
                override fun onSuccess(response: UserBean) {
                    UserSession.saveUser(response)
                    view?.onRegisterSuccess()
                }

                override fun onFailure(code: Int) {
                    // Server codes without a specific message fall to the generic failure toast,
                    // and onError follows the toast in every branch.
                    if (code == 10101) {
                        view?.showToast(R.string.toast_register_account_exist)//帐号已存在
                    } else if (code == 10102) {
                        view?.showToast(R.string.toast_register_account_format)//帐号格式错误
                    } else {
                        view?.showToast(R.string.toast_register_failed)//注册失败
                    }
                    view?.onError()
                }
            })
    }

    /**
     * 请求发送验证码，成功时返回倒计时秒数
     */
    fun checkAccount(account: String) {
        ApiRequests.loadPhoneCode(this, account, 0,
            object : ResultObserver<Int>() {
                override fun onSuccess(o: Int) {
                    showCountdownValue((o as Number).toInt())
                }


                private fun showCountdownValue(seconds: Int) {
                    view?.showCountdown(seconds)
                }

                override fun onFailure(code: Int) {
                    if (code == 10113) {
                        view?.showToast(R.string.toast_login_account_no_exist)//帐号不存在
                    } else if (code == 10112) {
                        view?.showToast(R.string.toast_register_account_exist)//帐号已存在
                    } else {
                        view?.showToast(R.string.send_code_fail)//发送失败，请稍后重试
                    }
                    // On failure the loading indicator is dismissed before onSendCodeFailed; the
                    // success path does not touch it here.
                    view?.dismissLoading()
                    view?.onSendCodeFailed()
                }
            })
    }

}
