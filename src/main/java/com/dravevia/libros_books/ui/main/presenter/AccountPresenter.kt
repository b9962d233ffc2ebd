/*
 * Account presenter bound to a plain MvpView, with no behavior beyond what BasePresenter provides.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.view.MvpView

class AccountPresenter : BasePresenter<MvpView>(), AccountContract.Presenter {
}
