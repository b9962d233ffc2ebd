/*
 * Lets the user pick books to add to a book list. The host fills disabledIds with the ids of books
 * that must not be picked; those rows show a checked, disabled box and ignore taps. Other rows
 * move in and out of selectedBooks through the item click listener. convert redraws each box from
 * that list and highlights keyword in the name and author while a search is active.
 */
package com.dravevia.libros_books.ui.booklist.adapter

import android.text.TextUtils
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.SearchHighlightUtils

/**
 * 加入书单--选择书籍的适配器
 */
class SelectBookAdapter :
    BaseQuickAdapter<BookListItemBean, BaseViewHolder>(R.layout.item_select_book) {
    var keyword: String = ""
    val disabledIds = arrayListOf<String>()
    val selectedBooks = arrayListOf<BookListItemBean>()

    init {
        // Ids are compared as strings, so disabledIds has to hold bookId.toString() forms. The
        // checkbox is updated in place without notifying the adapter, and convert restores the
        // same state from selectedBooks when the row is rebound.
        setOnItemClickListener { adapter, view, position ->

            if (disabledIds.contains(mData[position].bookId.toString())) {
                return@setOnItemClickListener
            }
            // isSelect is flipped here, but convert decides the box state from selectedBooks, not
            // from isSelect.
            mData[position].isSelect = !mData[position].isSelect
            val cb = view.findViewById<CheckBox>(R.id.cb)
            if (selectedBooks.contains(mData[position])) {
                selectedBooks.remove(mData[position])
                cb.isChecked = false
            } else {
                selectedBooks.add(mData[position])
                cb.isChecked = true
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BookListItemBean) {
        ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
        val cb = helper.getView<CheckBox>(R.id.cb)
        if (disabledIds.contains(item.bookId.toString())) {
            cb.isChecked = true
            cb.isEnabled = false
        } else {
            cb.isEnabled = true
            cb.isChecked = selectedBooks.contains(item)
        }

        // The box cannot take the tap itself, so every toggle goes through the row click listener.
        cb.isClickable = false
        if (!TextUtils.isEmpty(keyword)) {
            helper.setText(
                R.id.tv_book_name,
                SearchHighlightUtils.highlightKeyword(item.bookName, keyword)
            )
                .setText(
                    R.id.tv_author,
                    SearchHighlightUtils.highlightKeyword(item.author, keyword)
                )
        } else {
            // Only this branch, used when there is no keyword, trims the book name.
            helper.setText(R.id.tv_book_name, item.bookName.trim())
                .setText(R.id.tv_author, item.author)
        }

    }


}
