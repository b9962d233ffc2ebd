/*
 * Handles Google sign-in through Play services. init builds a client that asks for the email on
 * top of the default profile. login starts its sign-in activity under REQUEST_SIGN_IN.
 * onActivityResult turns the returned account into a LoginInfo for ThirdPartyLoginCallback. init
 * must run before login, because client is lateinit.
 */
package com.dravevia.libros_books.component.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in through Play services: login() opens the account picker, and the activity hands
 * the result back through onActivityResult.
 */
class GoogleLoginHelper(private val activity: Activity) {
    private var callback: ThirdPartyLoginCallback? = null
    private lateinit var client: GoogleSignInClient

    fun init() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        client = GoogleSignIn.getClient(activity, options)
    }

    fun setCallback(callback: ThirdPartyLoginCallback) {
        this.callback = callback
    }

    fun login() {
        try {
            // If init was skipped, reading the unset lateinit client throws here; the exception is
            // caught and sent to onError.
            activity.startActivityForResult(client.signInIntent, REQUEST_SIGN_IN)
        } catch (e: Exception) {
            callback?.onError(e.toString())
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results for other request codes are left to the activity's own handling.
        if (requestCode != REQUEST_SIGN_IN) return
        try {
            // getResult throws ApiException when sign-in fails or is cancelled.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
            callback?.onSuccess(LoginInfo().apply {
                openId = account.id ?: ""
                // Falls back to the account id when no ID token is present, and to an empty string
                // when neither is.
                token = account.idToken ?: account.id ?: ""
                loginType = LOGIN_TYPE
                typeName = "Google"
                nickName = account.displayName ?: ""
                email = account.email ?: ""
                avatarUrl = account.photoUrl?.toString() ?: ""
            })
        } catch (e: ApiException) {
            // Cancellation goes to onCancel; any other status code is reported as an error.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) callback?.onCancel() else callback?.onError(e.toString())
        }
    }

    companion object {
        private const val REQUEST_SIGN_IN = 9001
        /**
         * The loginType value sent for Google sign-ins.
         */
        private const val LOGIN_TYPE = 6
    }
}
