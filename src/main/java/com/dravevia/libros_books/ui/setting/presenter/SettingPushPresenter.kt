package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.ApiRequests

/**
 * The view type is the plain MvpView, so this presenter makes no view calls.
 */
class SettingPushPresenter : BasePresenter<MvpView>(), SettingPushContract.Presenter {

    //修改推送信息
    fun updatePushSetting(value: String) {

        ApiRequests.sendText(this, value, PushCallback())
    }
}
