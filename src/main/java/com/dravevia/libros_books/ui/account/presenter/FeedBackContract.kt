/*
 * Declares the feedback screen's presenter contract, adding no members of its own.
 */
package com.dravevia.libros_books.ui.account.presenter

/**
 * 功能: 问题反馈
 */
interface FeedBackContract {
    interface Presenter: com.dravevia.libros_books.base.view.Presenter {
    }
}
