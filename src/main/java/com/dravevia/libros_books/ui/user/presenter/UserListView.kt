/*
 * View contract for a page of users, plus separate callbacks for finishing and for an error.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean

interface UserListView : MvpView {
    fun showUsers(users: ListBean<UserBean>)
    fun onFinish()
    fun onError()
}
