/*
 * Receives the reply detail returned after a successful send.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ReadingDetailBean

interface ReplyCommentView : MvpView {
    fun showReply(reply: ReadingDetailBean)
}
