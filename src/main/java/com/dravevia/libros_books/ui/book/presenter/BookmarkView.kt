/*
 * View contract that receives either a bookmark list or a failure signal.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookmarkBean

interface BookmarkView : MvpView {

    fun showBookmarks(datas: List<BookmarkBean>)


    fun onError()
}
