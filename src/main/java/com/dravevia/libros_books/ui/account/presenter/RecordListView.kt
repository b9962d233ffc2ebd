/*
 * View contract with one callback for hiding a progress indicator.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface RecordListView : MvpView {
    fun hideProgress()
}
