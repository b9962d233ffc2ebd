/*
 * Runs the splash startup chain: fetchServerHosts hands off to ServerHostCallback, whose success
 * calls collectDeviceId. Its background task stores a device id, uploads the device language, then
 * either starts performGuestLogin, which leads to loginWithAccount, or navigates at once. Each of
 * these paths ends in navigateToPage(0), even when a login fails; only a failed host fetch offers
 * the account page instead. State is shared through UserSession and AppPrefs.
 */
package com.dravevia.libros_books.ui.common.presenter

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.ServerHost
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.callback.JsonCallback
import com.dravevia.libros_books.net.request.NoticeListRequest2
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.DeviceInfo
import com.dravevia.libros_books.util.LogUtils
import com.lzy.okgo.model.Response
import java.util.concurrent.Executors

class SplashPresenter : BasePresenter<SplashView>(), SplashContract.Presenter {

    /**
     * 使用账户登录
     */
    fun loginWithAccount(account: String?) {
        // On success the fetched profile takes the token UserSession already holds before saveUser
        // overwrites the stored user, so the token survives.
        ApiRequests.getUser(this, account, object : ResultObserver<UserBean>() {
            override fun onFailure(code: Int) {
                view?.navigateToPage(0)
            }

            override fun onSuccess(response: UserBean) {
                response.token = UserSession.getCurrentUser().token
                UserSession.saveUser(response)
                view?.navigateToPage(0)
            }
        })
    }

    private fun performGuestLogin() {
        ApiRequests.defaultLogin(this, object : ResultObserver<UserBean>() {
            // The guest flag and guest user are stored first, then loginWithAccount loads that
            // account's profile.
            override fun onSuccess(response: UserBean) {
                AppPrefs.setLoginGuest(true)
                UserSession.saveUser(response)
                //游客登录成功后，使用该账户登录
                loginWithAccount(response.account)
            }

            override fun onFailure(code: Int) {
                view?.navigateToPage(0)
                LogUtils.logWarn("游客登录失败")
            }
        })
    }

    fun collectDeviceId(mContext: Context) {
        // The work runs off the main thread because the advertising-id lookup blocks and must not
        // be called there.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(object : Runnable {
            override fun run() {
                // 优先使用 Google Advertising ID，取不到时使用 IMEI
                var adid: String? = null
                try {
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                    if (info != null) {
                        adid = info.id
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // An exception, a null info or an empty id all leave adid null or empty, so each
                // falls back to the IMEI.
                if (!adid.isNullOrEmpty()) {
                    AppPrefs.setDeviceId(adid!!)
                    LogUtils.logVerbose("getAdvertisingID", "adid:  " + adid)
                } else {
                    var imei = DeviceInfo.getImei()
                    AppPrefs.setDeviceId(imei)
                    LogUtils.logVerbose("getAdvertisingID", "IMEI:  " + imei)
                }
                //上传设备语言
                uploadDeviceLanguage()
                // A guest login happens only with no logged-in user and no recorded guest login;
                // otherwise the flow goes straight to page 0.
                if (!UserSession.isLoggedIn() && !AppPrefs.isLoginGuest()) {
                    performGuestLogin()
                } else {
                    view?.navigateToPage(0)
                }
            }
        })
    }


    /**
     * The callback is an empty lambda, so nothing from this request reaches the view.
     */
    fun loadNotices() {
        NoticeListRequest2().request(this, {})
    }


    fun fetchServerHosts(context: Context) {
        ApiRequests
            .getServerList(context)
            .execute(ServerHostCallback(context))
    }


    /**
     * 保存服务器地址然后请求下一步操作
     */
    private inner class ServerHostCallback constructor(private val context: Context) : JsonCallback<List<ServerHost>>() {
        override fun onError(response: Response<List<ServerHost>>) {
            super.onError(response)
            LogUtils.logWarn("获取服务器IP失败")
            // 弹出错误提示框
            val dialogContext = view?.getViewContext() ?: return
            ConfirmDialogBuilder(dialogContext) {
                setContent(StringUtils.getString(R.string.toast_error_service))
                setOnConfirm {
                    // Qualified so view refers to the presenter's view from inside the builder
                    // lambda.
                    this@SplashPresenter.view?.navigateToPage(R.id.nav_account)
                }
                setDarkTheme(true)
            }.show()
        }

        override fun onSuccess(response: Response<List<ServerHost>>) {
            val hosts = response.body()
            // Hosts are saved before collectDeviceId starts the rest of the chain.
            ServerHostManager.getInstance().saveHosts(hosts)

            collectDeviceId(context)
        }
    }

    /**
     * Success is ignored and failure only logged, so the language upload never holds back startup.
     */
    private class DeviceLanguageCallback : ResultObserver<String>() {
        override fun onSuccess(response: String) {

        }

        override fun onFailure(code: Int) {
            LogUtils.logWarn("上传设备语言失败")
        }

    }

    fun uploadDeviceLanguage() {
        ApiRequests.sendDeviceInfo(this, DeviceLanguageCallback())

    }
}
