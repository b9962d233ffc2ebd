/*
 * Callbacks for publishing: a coin summary passed with an optional Runnable, a completion signal,
 * and an error that carries the ChapterResponse.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.CoinSummaryBean

interface PublishView : MvpView {
    fun showPublishResult(coinSummaryBean: CoinSummaryBean, callBack: Runnable?)
    fun onPublishDone()
    fun showPublishError(response: ChapterResponse)
}
