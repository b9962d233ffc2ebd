/*
 * View contract that receives one page of messages, in which any entry may be null.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Message

interface MessageListView : MvpView {
    fun showMessages(data: ListBean<Message?>)
}
