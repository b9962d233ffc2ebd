/*
 * Handles the signed-in user's profile: fetching it, editing it and changing the avatar. An avatar
 * upload passes the returned file id to updateUser. When updateUser succeeds it reloads the user
 * with loadUser, which copies the session token onto the fetched user before saving it to
 * UserSession. Every failure path dismisses loading, and the edit and upload paths also show an
 * update-failed toast.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import java.io.File

class MyInfoPresenter : BasePresenter<ErrorView>(), MyInfoContract.Presenter {

    fun loadUser(account: String) {
        ApiRequests.getUser(this, account, object : ResultObserver<UserBean>() {

            override fun onSuccess(response: UserBean) {
                // need to assign the user token.
                response.token = UserSession.getCurrentUser().token
                // save user information
                UserSession.saveUser(response)
                view?.dismissLoading()
                view?.showErrorPage()
            }

            // A failure only dismisses loading and leaves the stored session user as it was.
            override fun onFailure(code: Int) {
                view?.dismissLoading()
            }
        })
    }

    // update the user profile
    fun updateUser(userBean: UserBean) {
        ApiRequests.editUserInfo(this, userBean, object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
                // The response string is ignored; after a successful edit the profile is fetched
                // again, so the session holds the server's copy.
                loadUser(UserSession.getCurrentUser().account)
            }

            override fun onFailure(code: Int) {
                view?.dismissLoading()
                view?.showToast(R.string.toast_update_failed)
            }
        })
    }

    // upload the file, then update the user profile with it
    fun uploadAvatar(file: File) {
        // When no view is attached, the uploader gets a null context.
        FileUploader(view?.getViewContext(), file).apply {
            setUploadListener(object : FileUploader.UploadListener {
                override fun onSuccess(models: List<UpFileBean>) {
                    // update the user profile
                    val userBean = UserBean().apply {
                        // Only the fid of the first returned model is used; every other UserBean
                        // field keeps its default.
                        fid = models[0].fid
                    }
                    updateUser(userBean)
                }

                override fun onError() {
                    // The label makes view refer to the presenter's view and not to any member of
                    // the listener or the uploader.
                    this@MyInfoPresenter.view?.dismissLoading()
                    this@MyInfoPresenter.view?.showToast(R.string.toast_update_failed)
                }
            })
        }.upload()
    }
}
