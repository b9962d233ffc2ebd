/*
 * Drives a verification-code and bind screen. sendVerifyCode requests a phone code and, on
 * success, passes the returned number to the view's countdown; on failure it picks a toast by
 * error code and calls onSendCodeFinished. submitRegistration shows loading, sends account,
 * password and type through ApiRequests.register, then dismisses loading on either outcome,
 * calling onBindFinished on failure and showBindSucceeded on success.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class BindPresenter : BasePresenter<BindView2>(), BindContract.Presenter {

    fun sendVerifyCode(account: String) {
        ApiRequests.loadPhoneCode(this, account, 0, object : ResultObserver<Int>() {

            override fun onSuccess(response: Int) {
                updateCountdown((response as Number).toInt())
            }

            fun updateCountdown(countdown: Int) {
                view?.showCountdown(countdown)
            }

            override fun onFailure(error: Int) {
                when (error) {
                    10113 ->
                        view?.showToast(R.string.toast_account_no_exit)
                    10112 ->
                        view?.showToast(R.string.toast_register_account_exist)
                    else ->
                        view?.showToast(R.string.send_code_fail)
                }
                // onSendCodeFinished is reached only on failure; on success the view is left to
                // run the countdown.
                view?.onSendCodeFinished()
            }
        })
    }

    fun submitRegistration(account: String, pwd: String, type: Int) {
        view?.showLoading()

        ApiRequests.register(this, account, pwd, type, object : ResultObserver<String>() {
            override fun onFailure(error: Int) {

                when (error) {
                    // 15126 is the code AccountSafePresenter shows as already bound; here it gets
                    // the existing-account toast.
                    15126 -> view?.showToast(R.string.toast_register_account_exist)
                    10111 -> view?.showToast(R.string.toast_code_erro)
                    else -> view?.showToast(R.string.bind_fail)
                }
                view?.dismissLoading()
                view?.onBindFinished()
            }

            override fun onSuccess(response: String) {
                view?.showToast(R.string.bind_succeed)
                view?.dismissLoading()
                view?.showBindSucceeded()
            }
        })
    }
}
