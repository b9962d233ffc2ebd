/*
 * Shows a list of BookBean entries as rows with a rounded cover, the book name and its
 * description.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader

/**
 * Libros_books
 * 类描述：书末 book adapter
 */

class BookEndAdapter() : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_end) {

    override fun convert(helper: BaseViewHolder, bookBean: BookBean) {
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        ImageLoader.loadRoundedImage(mContext, bookBean.bookCover, ivBookCover)
        // The description is trimmed so that surrounding whitespace or line breaks in the data do
        // not shift the text.
        helper.setText(R.id.tv_book_name, bookBean.bookName)
            .setText(R.id.tv_book_desc, bookBean.bookDesc.trim())
    }
}
