/*
 * Loads the activity list through ApiRequests and passes it to the attached NoticeGamesView, or
 * reports an error; the view is reached by safe call, so a result arriving with no view attached
 * is dropped.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ActivityInfo

class NoticeGamesPresenter : BasePresenter<NoticeGamesView>(), NoticeGamesContract.Presenter {

    fun fetchGames() {
        ApiRequests.activityList(this, object : ResultObserver<List<ActivityInfo>>() {
            //请求数据失败时会调用此方法
            override fun onFailure(code: Int) {
                view?.onError()

            }

            //请求数据成功时会调用此方法
            override fun onSuccess(response: List<ActivityInfo>) {
                view?.showGames(response)

            }
        })
    }

}
