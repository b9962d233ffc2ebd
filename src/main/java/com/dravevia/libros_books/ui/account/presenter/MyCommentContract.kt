/*
 * Declares the MyComment screen's presenter contract, adding no members.
 */
package com.dravevia.libros_books.ui.account.presenter

/**
 * 功能: 我的评论
 */
interface MyCommentContract {
    interface Presenter: com.dravevia.libros_books.base.view.Presenter
}
