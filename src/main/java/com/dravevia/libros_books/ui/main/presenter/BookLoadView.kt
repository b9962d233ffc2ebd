package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookBean

interface BookLoadView : MvpView {

    /**
     * The book list may be null, so implementers must handle that case.
     */
    fun showBookList(pageBeans: List<BookBean>?)
}
