/*
 * Declares the JifenRecord screen's presenter contract with no extra members.
 */
package com.dravevia.libros_books.ui.account.presenter

/**
 * 功能: 积分记录
 */
interface JifenRecordContract {
    interface Presenter: com.dravevia.libros_books.base.view.Presenter
}
