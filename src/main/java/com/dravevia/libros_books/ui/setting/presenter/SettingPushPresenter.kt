package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests

/**
 * The view type is Any, so this presenter makes no view calls.
 */
class SettingPushPresenter : BasePresenter<Any>(), SettingPushContract.Presenter {

    //修改推送信息
    fun updatePushSetting(value: String) {

        ApiRequests.sendText(this, value, PushCallback())
    }
}
