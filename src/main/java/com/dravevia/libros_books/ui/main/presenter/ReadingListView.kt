/*
 * Declares callbacks to show a java.util.ArrayList of AdItemEntity items as a reading list, or to
 * hide it.
 */
package com.dravevia.libros_books.ui.main.presenter

import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.res.AdItemEntity
import java.util.ArrayList

interface ReadingListView : MvpView {

    fun showReadingList(books: ArrayList<AdItemEntity>)
    fun hideReadingList()
}
