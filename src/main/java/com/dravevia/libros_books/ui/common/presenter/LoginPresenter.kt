/*
 * Signs users in through several server routes, then loads the full account. loginWithPassword,
 * registerUser and submitUserSettings share loginObserver, whose success path saves the user and
 * calls loginByAccount. loadCurrentUser reaches loginByAccount through its own observer.
 * loginByAccount fetches the account, keeps the session token, registers the push token and posts
 * LOGIN_CHANGE. loginInfo carries registerUser's data into the later device login.
 */
package com.dravevia.libros_books.ui.common.presenter

import android.text.TextUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.FileUploader
import com.dravevia.libros_books.component.login.LoginInfo
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.util.LogUtils
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import java.io.File

class LoginPresenter : BasePresenter<UserView>(),
    LoginContract.Presenter {
    private var loginInfo: LoginInfo = LoginInfo()
    /**
     * Reset to false by loginWithPassword and registerUser, set true by submitUserSettings, and
     * set by loadCurrentUser to whether isRegister is 0.
     */
    var needsSetup = false

    fun loadCurrentUser() {
        ApiRequests.defaultLogin(this, object : ResultObserver<UserBean>() {
            override fun onFailure(errorCode: Int) {
                view?.dismissLoading()
                view?.showToast(R.string.toast_login_failed)
            }

            override fun onSuccess(user: UserBean) {
                UserSession.saveUser(user)
                needsSetup = user.isRegister == 0
                // The user is saved first because loginByAccount copies its token from
                // UserSession.getCurrentUser().
                loginByAccount(user.account)
            }
        })
    }

    fun loginByAccount(account: String) {
        ApiRequests.getUser(
            this,
            account,
            object : ResultObserver<UserBean>() {
                override fun onFailure(errorCode: Int) {
                    view?.dismissLoading()
                    view?.showToast(R.string.net_timeout)
                }

                override fun onSuccess(user: UserBean) {
                    view?.dismissLoading()
                    // Keeps the token of the user saved earlier; with no saved session user the !!
                    // throws.
                    user.token = UserSession.getCurrentUser()!!.token
                    UserSession.saveUser(user)
                    ApiRequests.registerPushToken()
                    // Posted after saving, so LOGIN_CHANGE listeners see the new session user; the
                    // payload is an empty string.
                    LiveEventBus.get<Any>("LOGIN_CHANGE")
                        .post("")
                    if (user.isGuest()) {
                        view?.showUser(user)
                    } else {
                        view?.onUserLoadFailed()
                    }
                }
            })
    }

    /**
     * Built at construction after loginInfo, and read at failure time, so branches see loginInfo
     * as registerUser or uploadAvatar last left it.
     */
    private val loginObserver: ResultObserver<UserBean> = object : ResultObserver<UserBean>() {
        override fun onSuccess(t: UserBean) {
            UserSession.saveUser(t)
            loginByAccount(t.account)
        }

        override fun onFailure(errorCode: Int) {
            view?.dismissLoading()
            // 10001, 10002, 10006 and 10007 map to specific toasts, 10120 starts the setup path
            // below, and any other code shows the generic login failure toast.
            if (errorCode == 10001) {
                view?.showToast(R.string.toast_login_account_no_exist)
            } else if (errorCode == 10002) {
                view?.showToast(R.string.toast_login_account_psw_error)
            } else if (errorCode == 10006) {
                view?.showToast(R.string.toast_login_account_format)
            } else if (errorCode == 10007) {
                view?.showToast(R.string.toast_login_account_freeze)
            } else if (errorCode == 10120) {
                // With no avatar URL, setup is submitted at once; otherwise the avatar is
                // downloaded and uploaded first, and a failed download still submits setup without
                // a new fid.
                if (TextUtils.isEmpty(loginInfo.getAvatarUrl())) {
                    submitUserSettings()
                } else {
                    ApiRequests.download(
                        view?.getViewContext(),
                        loginInfo.getAvatarUrl()
                    ).execute(object : FileCallback() {
                        override fun onSuccess(response: Response<File>) {
                            LogUtils.logInfo("头像下载成功：" + response.body().absolutePath)
                            uploadAvatar(response.body().absolutePath)
                        }

                        override fun onError(response: Response<File>) {
                            super.onError(response)
                            LogUtils.logInfo("头像下载失败")
                            submitUserSettings()
                        }
                    })
                }
            } else {
                view?.showToast(R.string.toast_login_failed)
            }
        }
    }

    /**
     * 登录操作
     */
    fun loginWithPassword(phoneNum: String, countryCode: String, psw: String) {
        needsSetup = false
        ApiRequests.login(this, phoneNum, countryCode, psw, loginObserver)
    }

    /**
     * 注册登录
     */
    fun registerUser(loginResult: LoginInfo) {
        // Stored so a later 10120 failure can use its avatar URL and resend it through
        // deviceLogin.
        loginInfo = loginResult
        needsSetup = false
        ApiRequests.accountLogin(
            this,
            loginResult.openId,
            loginResult.token,
            loginResult.loginType,
            loginObserver
        )
    }

    /**
     * 提交用户设置
     */
    fun submitUserSettings() {
        // Set before the request, so needsSetup stays true even if this device login fails.
        needsSetup = true
        ApiRequests.deviceLogin(this, loginInfo, loginObserver)
    }

    fun uploadAvatar(path: String) {
        val uploader = FileUploader(view?.getViewContext(), File(path))
        uploader.setUploadListener(object : FileUploader.UploadListener {
            override fun onSuccess(beans: List<UpFileBean>) {
                // Only the first returned item's fid is kept, so at least one item is expected.
                loginInfo.fid = beans[0].fid
                submitUserSettings()
            }

            // An upload error still submits setup with whatever fid loginInfo already held.
            override fun onError() {
                submitUserSettings()
            }
        })
        uploader.upload()
    }
}
