/*
 * View contract with one callback that dismisses an empty-state display.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.libros_books.base.view.MvpView

interface EmptyStateView : MvpView {
    fun dismissEmptyState()
}
