/*
 * Result observer that ignores both success and failure; SettingPushPresenter passes it with
 * push-setting updates.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.net.call.ResultObserver

class PushCallback : ResultObserver<String>() {

    override fun onSuccess(result: String) {

    }

    override fun onFailure(error: Int) {

    }
}
