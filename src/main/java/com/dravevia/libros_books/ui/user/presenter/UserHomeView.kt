/*
 * View contract for showing a loaded profile and displaying a cover from its full URL.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.UserBean

interface UserHomeView : MvpView {
    fun showUser(user: UserBean)
    fun showCover(cover: String)
}
