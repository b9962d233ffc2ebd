package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.db.migration.NoticeRepository
import com.dravevia.libros_books.net.request.NoticeListRequest
import com.dravevia.libros_books.ui.dialog.ADDialog
import com.jeremyliao.liveeventbus.LiveEventBus

class MainPresenter : BasePresenter<ContentView>() {

    /**
     * The home pop-up ad: the single banner of group 3, when the server has one.
     */
    fun loadAd() {
        NoticeListRequest(2).request(this, { result ->
            val banner = result?.book ?: return@request
            view?.getViewContext()?.let { ADDialog(it, banner).showDialog() }
        })
    }

    /**
     * Posts the number of unread notices for the tabs' message dots.
     */
    fun loadUnreadCount() {
        if (!UserSession.isLoggedIn()) return
        LiveEventBus.get<Int>("RECEIVE_MESSAGE").post(NoticeRepository.queryUnread().size)
    }
}
