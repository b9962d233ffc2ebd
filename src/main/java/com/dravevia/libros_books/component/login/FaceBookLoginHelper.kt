/*
 * Adapts the Facebook SDK login to ThirdPartyLoginCallback. init registers a result handler on a
 * CallbackManager, and login opens the Facebook login asking for public profile and email. The
 * activity's onActivityResult must be forwarded here so the manager can deliver the result. On
 * success the access token and the current profile are turned into a LoginInfo.
 */
package com.dravevia.libros_books.component.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook login through the Facebook SDK's LoginManager; the activity hands its results back
 * through onActivityResult.
 */
class FaceBookLoginHelper(private val activity: Activity) {
    private var callback: ThirdPartyLoginCallback? = null
    private val callbackManager = CallbackManager.Factory.create()

    fun init() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The profile may not be loaded yet right after login; the name and avatar then
                // fall back to empty strings.
                val profile = Profile.getCurrentProfile()
                callback?.onSuccess(LoginInfo().apply {
                    openId = result.accessToken.userId
                    token = result.accessToken.token
                    loginType = LOGIN_TYPE
                    typeName = "Facebook"
                    nickName = profile?.name ?: ""
                    // A 200x200 profile picture URI.
                    avatarUrl = profile?.getProfilePictureUri(200, 200)?.toString() ?: ""
                })
            }

            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onError(error: FacebookException) {
                callback?.onError(error.toString())
            }
        })
    }

    fun setCallback(callback: ThirdPartyLoginCallback) {
        this.callback = callback
    }

    /**
     * Needs init() first, or no handler is registered to receive the result.
     */
    fun login() {
        try {
            LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
        } catch (e: Exception) {
            // Exceptions thrown while starting the login go to the same onError as SDK errors.
            callback?.onError(e.toString())
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The loginType value sent for Facebook sign-ins.
         */
        private const val LOGIN_TYPE = 7
    }
}
