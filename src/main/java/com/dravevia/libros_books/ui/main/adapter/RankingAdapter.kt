/*
 * Binds BookBean rows of a ranking list: a rounded cover, the name, the author nickname and one
 * count column. The column is picked by the type given at construction, and nothing here changes
 * that type afterwards.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

/**
 * setGone shows a view only when its flag is true. Type 6 shows the score, type 5 the search
 * count, types below 5 the hot count, and types above 6 hide all three, though every bind still
 * sets all three texts.
 */
class RankingAdapter(private var type: Int = 0) : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_ranking) {
    override fun convert(helper: BaseViewHolder, item: BookBean) {
        ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView<ImageView>(R.id.iv_book_cover))
        // The visible count column depends on the ranking type
        helper.setText(R.id.tv_book_name, item.bookName)
            .setText(R.id.tv_author, item.nickName)
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(item.hot))
            .setText(R.id.tv_book_score, NumberFormatUtils.formatNumberString(item.score))
            .setText(R.id.tv_book_search, NumberFormatUtils.formatLongCount(item.searchCount))
            .setGone(R.id.tv_book_score, type == 6)
            .setGone(R.id.tv_book_search, type == 5)
            .setGone(R.id.tv_book_hot, type < 5)
    }
}
