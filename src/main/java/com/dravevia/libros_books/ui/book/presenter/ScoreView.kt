/*
 * Callbacks a discussion list screen implements to receive a loaded list or learn that loading
 * failed.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.Discussion

interface ScoreView : MvpView {

    /**
     * 加载评论失败
     */
    fun onLoadFailed()
    /** 显示评论列表 */
    fun showScoreList(datas: List<Discussion>)

}
