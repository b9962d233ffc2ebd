/*
 * View contract for receiving a loaded UserBean or learning that loading it failed.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.UserBean

interface UserView : MvpView {
    fun showUser(user: UserBean)
    fun onUserLoadFailed()
}
