package com.dravevia.libros_books.component.login

/**
 * Outcome of a Google or Facebook sign-in.
 */
interface ThirdPartyLoginCallback {
    fun onSuccess(info: LoginInfo)

    fun onError(message: String)

    fun onCancel()
}
