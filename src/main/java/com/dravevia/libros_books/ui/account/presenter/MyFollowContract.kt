/*
 * Declares the MyFollow screen's presenter contract with no extra members.
 */
package com.dravevia.libros_books.ui.account.presenter

/**
 * 功能: 我的追书
 */
interface MyFollowContract {
    interface Presenter: com.dravevia.libros_books.base.view.Presenter
}
