/*
 * Declares one callback that passes the view a plain List of BookBean items.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookLoadView : MvpView {

    fun showBookList(pageBeans: List<BookBean>)
}
