package com.dravevia.libros_books.ui.account.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

/**
 * Binds each BookBean to a followed-discussion row showing its rounded cover, book name and
 * follower count.
 */
class MyFollowDiscussionAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_follow_discussion) {
    override fun convert(helper: BaseViewHolder, book: BookBean) {
        ImageLoader.loadRoundedImage(mContext, book.bookCover, helper.getView(R.id.iv_book_cover))
        // The plural form is picked from followForumCount converted to Int, while the number shown
        // is formatted from the full Long by formatLongCount.
        helper.setText(R.id.tv_book_name, book.bookName)
                .setText(R.id.tv_follower_count, mContext.resources.getQuantityString(
                        R.plurals.follower_count, book.followForumCount.toInt(),
                        NumberFormatUtils.formatLongCount(book.followForumCount)))
    }

}
