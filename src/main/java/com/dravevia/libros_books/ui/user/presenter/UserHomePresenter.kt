/*
 * Drives the user home screen: loading a profile, following, sending a message and replacing the
 * cover image. Cover replacement runs in two stages: uploadCover sends the file through
 * FileUploader, then on success updateUserCover saves the returned file id on the server, copies
 * it into the session user and shows the full URL. showLoading is called once at the start of
 * uploadCover, and every end path of that chain calls dismissLoading. loadUser dismisses loading
 * on both success and failure.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.request.SendMessageRequest
import com.dravevia.libros_books.net.request.ToggleNotifyRequest
import com.dravevia.libros_books.net.request.UpdateUserInfoRequest
import com.dravevia.libros_books.net.request.UserInfoRequest

import java.io.File

class UserHomePresenter : BasePresenter<UserHomeView>(), UserHomeContract.Presenter {

    fun loadUser(account: String) {
        UserInfoRequest(account).request(this, {
            view?.showUser(it!!)
            view?.dismissLoading()
        }, {
            view?.dismissLoading()
        })
    }

    fun followUser(account: String, follow: Boolean) {
        // The empty success lambda means the view gets no callback after the toggle.
        ToggleNotifyRequest(account, follow).request(this, {})
    }

    fun sendMessage(account: String, content: String) {
        SendMessageRequest(account, content).request(this, {
            view?.showToast(R.string.send_success)
            // Posts the server response under the PUBLISH_LIUYAN bus key so any observer of that
            // key can react to the new message.
            LiveEventBus.get<Any>("PUBLISH_LIUYAN").post(it)
        }, {
            view?.showToast(R.string.toast_send_failed)
        })
    }

    fun uploadCover(file: File) {
        view?.showLoading()
        FileUploader(view?.getViewContext(), file).apply {
            setUploadListener(object : FileUploader.UploadListener {
                override fun onSuccess(models: MutableList<UpFileBean>) {
                    // A fresh UserBean carrying only the new cover id is sent, and only the first
                    // uploaded model's fid is used.
                    val user = UserBean().apply {
                        mainCover = models[0].fid
                    }
                    updateUserCover(user)
                }

                override fun onError() {
                    view?.showToast(R.string.toast_option_failed)
                    view?.dismissLoading()
                }
            })
        }.upload()
    }

    fun updateUserCover(user: UserBean) {
        UpdateUserInfoRequest(user).request(this, {
            val currentUser = UserSession.getCurrentUser()
            // The session copy is updated only after the server accepts the change, so a failed
            // request leaves the saved user untouched.
            currentUser.mainCover = user.mainCover
            UserSession.saveUser(currentUser)
            view?.dismissLoading()
            // Joins the file host and the id with a slash: host H and id abc give H/abc.
            view?.showCover("${ServerHostManager.getInstance().getHost(ServerType.FILE)}/${user.mainCover}")
        }, {
            view?.dismissLoading()
            view?.showToast(R.string.toast_option_failed)
        })
    }
}
