/*
 * Links a third-party login to the current account and then refreshes the stored profile.
 * bindAccount sends the login's openId, token and type; on success it calls loadUserInfo, which
 * fetches the user, keeps the session token, saves the user to UserSession and passes it to the
 * view. Every path ends in dismissLoading, so the caller should show loading first.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.login.LoginInfo
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.util.StringUtils

class AccountSafePresenter : BasePresenter<AccountSafeView>(), AccountSafeContract.Presenter {

    fun bindAccount(loginResult: LoginInfo) {
        ApiRequests.bindAccount(
            this, loginResult.openId, loginResult.token,
            loginResult.loginType,
            object : ResultObserver<String>() {
                override fun onFailure(error: Int) {

                    view?.dismissLoading()
                    // 15126: the account is already bound elsewhere
                    if (error == 15126) {
                        // The failure names the login through its typeName via showMessage; every
                        // other code gets the plain bind_fail toast.
                        view?.showMessage(
                            StringUtils.getResStringWithArgs(R.string.bing_fail_exists, loginResult.typeName)
                        )
                    } else
                        view?.showToast(R.string.bind_fail)
                }

                override fun onSuccess(response: String) {
                    // The bind response is ignored; the reload uses the session's account.
                    loadUserInfo(UserSession.getCurrentUser().account)
                }
            }
        )
    }

    fun loadUserInfo(account: String) {
        ApiRequests.getUser(this, account, object : ResultObserver<UserBean>() {

            override fun onFailure(error: Int) {
                view?.dismissLoading()
            }

            override fun onSuccess(response: UserBean) {
                // Sets the session's current token on the fetched bean, so the saved user keeps
                // that token.
                response.token = UserSession.getCurrentUser().token
                UserSession.saveUser(response)
                view?.dismissLoading()
                view?.showUserInfo(response)
            }
        })
    }
}
