/*
 * View for AccountSafePresenter; it receives the refreshed user profile.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.UserBean

interface AccountSafeView: MvpView {
    fun showUserInfo(userBean: UserBean)
}
