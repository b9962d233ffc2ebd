/*
 * View contract with two callbacks: one for a page of any list data, one for a single Post.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Post

interface TalkListView : MvpView {
    fun showList(data: ListBean<*>)
    fun showTalk(talk: Post)
}
