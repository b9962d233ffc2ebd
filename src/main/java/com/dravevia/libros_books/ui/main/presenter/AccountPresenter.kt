package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter

/**
 * No members of its own; its view type is untyped.
 */
class AccountPresenter : BasePresenter<Any?>(), AccountContract.Presenter {
}
