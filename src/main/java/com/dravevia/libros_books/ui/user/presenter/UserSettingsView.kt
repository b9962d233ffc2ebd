/*
 * Empty view contract, so a screen using it gets only MvpView's methods.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.view.MvpView

interface UserSettingsView : MvpView
