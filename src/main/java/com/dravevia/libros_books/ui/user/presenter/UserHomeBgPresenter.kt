/*
 * Lets the signed-in user pick a home background from the session's cover list. A tap sends a
 * UserBean holding only the chosen cover; on success the session user gets the new cover and is
 * saved locally.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.request.UpdateUserInfoRequest
import com.dravevia.libros_books.ui.user.adapter.UserHomeBgAdapter

class UserHomeBgPresenter : BasePresenter<UserSettingsView>(), UserHomeBgContract.Presenter {

    val adapter = UserHomeBgAdapter().apply {
        setOnItemClickListener { _, _, position ->
            val bean = UserBean().apply {
                mainCover = data[position]
            }
            updateCover(bean)
        }
    }

    fun loadCovers() {
        // toList copies the session's cover list, so adapter changes do not alter the session
        // user's list.
        adapter.setNewData(UserSession.getCurrentUser().mainCoverList.toList())
    }

    fun updateCover(userBean: UserBean) {
        view?.showLoading()
        UpdateUserInfoRequest(userBean).request(this, {
            val bean = UserSession.getCurrentUser()
            // The stored cover becomes an absolute path: file host H and cover a.jpg give H/a.jpg.
            bean.mainCover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + userBean.mainCover
            UserSession.saveUser(bean)
            adapter.notifyDataSetChanged()
            view?.dismissLoading()
        }, {
            view?.dismissLoading()
            view?.showToast(R.string.toast_option_failed)
        })
    }

}
