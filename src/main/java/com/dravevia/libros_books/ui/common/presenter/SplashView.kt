package com.dravevia.libros_books.ui.common.presenter

import androidx.annotation.IdRes
import com.dravevia.libros_books.base.view.MvpView

/**
 * The splash presenter passes 0 or R.id.nav_account to navigateToPage.
 */
interface SplashView : MvpView {

    /**
     * new page
     *
     * @param actionId navigation action id, or 0
     */
    fun navigateToPage(@IdRes actionId: Int)
}
