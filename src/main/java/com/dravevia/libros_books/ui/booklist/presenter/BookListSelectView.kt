/*
 * View callbacks for picking a book list, which may be null, then ending the selection.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.bean.BookListBean

interface BookListSelectView :MvpView {
    fun onSelect(booklist: BookListBean?)
    fun onSelectDone()
}
