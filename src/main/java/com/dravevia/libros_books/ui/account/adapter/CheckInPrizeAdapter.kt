/*
 * Fills one check-in prize row per ItemBean: type 1 shows tv_got and any other type shows
 * tv_unget, authorId fills the prize_day_count text, and content is loaded as the prize image.
 */
package com.dravevia.libros_books.ui.account.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.ItemBean
import com.dravevia.libros_books.util.ImageLoader

class CheckInPrizeAdapter : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_check_in_prize) {
    override fun convert(helper: BaseViewHolder, item: ItemBean) {
        // setGone shows a view when its flag is true and hides it otherwise, so exactly one of the
        // two labels is visible.
        helper.setGone(R.id.tv_got, item.type == 1)
                .setGone(R.id.tv_unget, item.type != 1)
                .setText(R.id.tv_count, mContext.getString(R.string.prize_day_count, item.authorId))
        ImageLoader.loadImage(mContext, item.content, helper.getView(
                R.id.iv_prize))
    }

}
