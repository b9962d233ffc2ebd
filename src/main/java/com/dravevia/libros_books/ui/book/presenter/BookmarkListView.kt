/*
 * Callbacks a screen implements to show discussions and chapter reading detail, covering the full
 * list, one added item, and the empty, failed and progress-finished states.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.res.ReadingDetailBean

interface BookmarkListView : MvpView {

    /**
     * 加载评论失败
     */
    fun onLoadFailed()

    fun hideProgress()

    /** 显示评论列表 */
    fun showScoreList(datas: List<Discussion>)

    fun addScore(comment: Discussion)

    /**
     * 评论列表为空
     */
    fun onLoadEmpty()

    fun showChapter(data: ReadingDetailBean)
}
