package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean

/**
 * 作品管理界面的view
 */
interface WritingView : MvpView {

    /**
     * 加载作品列表
     */
    fun showWritingList(list: ListBean<BookBean>)
}
