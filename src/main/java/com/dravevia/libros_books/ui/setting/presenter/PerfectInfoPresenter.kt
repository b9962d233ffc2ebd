/*
 * Saves edited profile fields and then refreshes the stored user. updateUserInfo sends the bean
 * through UpdateUserInfoRequest; on success it fetches the user by the session account and passes
 * any non-null result to UserTokenSaver, and on error it shows toast_update_failed.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.UpdateUserInfoRequest
import com.dravevia.libros_books.net.request.UserInfoRequest

class PerfectInfoPresenter : BasePresenter<PerfectInfoView>(), PerfectInfoContract.Presenter {

    fun updateUserInfo(user: UserBean) {

        UpdateUserInfoRequest(user).request(this,
            onSuccess = {
                ServiceRequest.request(
                    UserInfoRequest(UserSession.getCurrentUser().account),
                    this
                ) { it?.let(UserTokenSaver) }
            },
            error = {
                view?.showToast(R.string.toast_update_failed)
            }
        )
    }
}
