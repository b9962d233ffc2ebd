/*
 * View contract that receives one page of follower data, typed as Discussion entries.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean

interface FollowerListView : MvpView {
    fun showFollowers(data: ListBean<Discussion>)
}
