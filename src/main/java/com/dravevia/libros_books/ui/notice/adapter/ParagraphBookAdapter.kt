/*
 * Fills each item_paragraph_book row from a ParagraphBook, loading the cover as a rounded image
 * and showing the title and the count.
 */
package com.dravevia.libros_books.ui.notice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.util.ImageLoader

class ParagraphBookAdapter() : BaseQuickAdapter<ParagraphBook, BaseViewHolder>
(R.layout.item_paragraph_book) {
    override fun convert(helper: BaseViewHolder, item: ParagraphBook) {
        val imageUrl = item.cover
        ImageLoader.loadRoundedImage(
                mContext,
                imageUrl,
                helper.getView(R.id.iv_book_cover)
        )
        // The count view appears only when count is above zero, though its text is still set
        // either way. A count of 0 hides it, and 3 shows "3".
        helper.setText(R.id.tv_book_name, item.title)
                .setGone(R.id.tv_count, item.count > 0)
                .setText(R.id.tv_count, item.count.toString())
    }
}
