/*
 * Presenter that adds nothing to BasePresenter over a plain MvpView.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.view.MvpView

class EmptyPresenter : BasePresenter<MvpView>()
