/*
 * Declares the follow-recommendation presenter type, adding nothing to the base Presenter.
 */
package com.dravevia.libros_books.ui.main.presenter

interface FollowRecommendContract {
    interface Presenter : com.dravevia.libros_books.base.view.Presenter
}
