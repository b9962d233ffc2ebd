/*
 * Function object that sets the current session token on a fetched user, then saves that user to
 * UserSession.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.bean.UserBean

internal object UserTokenSaver: (UserBean) -> Unit {

    override fun invoke(bean: UserBean) {

        bean.token = UserSession.getCurrentUser().token

        UserSession.saveUser(bean)
    }
}
