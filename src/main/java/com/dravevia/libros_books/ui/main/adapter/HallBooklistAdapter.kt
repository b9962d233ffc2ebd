/*
 * Binds a book-list summary row with its title, description, book and collect counts, and three
 * rounded cover previews taken from bookCover1 to bookCover3.
 */
package com.dravevia.libros_books.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.util.ImageLoader

/**
 * 书单
 */
class HallBooklistAdapter : BaseQuickAdapter<BookListBean, BaseViewHolder>(R.layout.item_hall_book_list) {

    override fun convert(helper: BaseViewHolder, item: BookListBean) {
        // Counts are printed in full with toString rather than through NumberFormatUtils.
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, item.bookListDesc)
            .setText(R.id.tv_book_count, item.bookCount.toString())
            .setText(R.id.tv_collect_count, item.followCount.toString())

        ImageLoader.loadRoundedImage(mContext, item.bookCover1, helper.getView(R.id.iv_book_cover1), 0)
        ImageLoader.loadRoundedImage(mContext, item.bookCover2, helper.getView(R.id.iv_book_cover2), 0)
        ImageLoader.loadRoundedImage(mContext, item.bookCover3, helper.getView(R.id.iv_book_cover3), 0)
    }
}
