/*
 * Binds book-list summaries: title, description, book and follower counts, and three cover images.
 * When paddingEnabled is on, only the first row gets a top inset of dp_10.
 */
package com.dravevia.libros_books.ui.booklist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.util.ImageLoader

/**
 * 书单列表适配器
 */
class BooklistAdapter :
    BaseQuickAdapter<BookListBean, BaseViewHolder>(R.layout.item_book_list) {

    var paddingEnabled = true

    override fun convert(holder: BaseViewHolder, item: BookListBean) {
        // Other rows are reset to zero because holders are recycled; a view first bound at
        // position 0 would otherwise keep its top inset further down the list. When the flag is
        // off, padding is not touched at all.
        if (paddingEnabled) {
            if (holder.layoutPosition == 0) {
                holder.itemView.setPadding(
                    0,
                    mContext.resources.getDimension(R.dimen.dp_10).toInt(),
                    0,
                    0
                )
            } else {
                holder.itemView.setPadding(0, 0, 0, 0)
            }
        }

        // The counts are turned into strings so that setText does not treat the Int as a string
        // resource id.
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, item.bookListDesc)
            .setText(R.id.tv_book_count, item.bookCount.toString())
            .setText(R.id.tv_collect_count, item.followCount.toString())
        ImageLoader.loadRoundedImage(mContext, item.bookCover1, holder.getView(R.id.iv_book_cover1), 0)
        ImageLoader.loadRoundedImage(mContext, item.bookCover2, holder.getView(R.id.iv_book_cover2), 0)
        ImageLoader.loadRoundedImage(mContext, item.bookCover3, holder.getView(R.id.iv_book_cover3), 0)
    }

}
