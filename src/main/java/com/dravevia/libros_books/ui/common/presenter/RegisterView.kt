/*
 * Callbacks RegisterPresenter uses to report registration and code-request results; showCountdown
 * receives the seconds from a successful code request.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.view.MvpView

interface RegisterView : MvpView {
    /**
     * 注册成功。
     */
    fun onRegisterSuccess()

    /**
     * 注册时错误
     */
    fun onError()

    /**
     * 发送验证码失败
     */
    fun onSendCodeFailed()

    fun showCountdown(seconds: Int)
}
