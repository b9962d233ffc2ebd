/*
 * View contract that receives a page of book list comments as a BookListCommentPage.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.BookListCommentPage

interface UserTalkView : MvpView {

    fun showTalks(data: BookListCommentPage)
}
