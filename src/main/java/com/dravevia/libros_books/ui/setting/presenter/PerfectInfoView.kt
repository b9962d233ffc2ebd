/*
 * View type for PerfectInfoPresenter, adding no members to MvpView.
 */
package com.dravevia.libros_books.ui.setting.presenter

import com.dravevia.libros_books.base.view.MvpView

interface PerfectInfoView : MvpView
