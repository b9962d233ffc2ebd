/*
 * Callbacks the games presenter uses for a loaded activity list or a failed request.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ActivityInfo

interface NoticeGamesView : MvpView{
    fun showGames(games : List<ActivityInfo>)
    fun onError()
}
