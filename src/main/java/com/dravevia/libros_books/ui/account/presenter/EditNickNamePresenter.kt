/*
 * Sends an edited user to the server. On success the view refreshes its account info; on failure
 * it shows a toast for a taken nickname or a general failure.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class EditNickNamePresenter : BasePresenter<AccountInfoView>(),
    EditNickNameContract.Presenter {

    fun updateNickName(userBean: UserBean) {
        ApiRequests.editUserInfo(this, userBean, object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
                view?.refreshAccountInfo()
            }

            override fun onFailure(code: Int) {
                // server code for a nickname that is already taken
                if (code == 14016) {
                    view?.showToast(R.string.nick_exist)
                } else {
                    view?.showToast(R.string.toast_update_failed)
                }
                // Loading is dismissed here only on failure, while the success path calls nothing
                // but refreshAccountInfo.
                view?.dismissLoading()
            }
        })
    }
}
