/*
 * Binds topics into item_talk rows with a rounded cover, a title, a follower count and a post
 * count. Each count uses a plural resource: the raw count converted to Int picks the plural form,
 * and NumberFormatUtils formats the number shown. Rows can optionally get extra top padding on the
 * first item.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

class TalkAdapter: BaseQuickAdapter<Talk, BaseViewHolder>(R.layout.item_talk) {

    /**
     * When false, convert leaves padding alone, so the layout's own padding stays.
     */
    var showTopPadding = true
    override fun convert(helper: BaseViewHolder, item: Talk) {
        if(showTopPadding) {
            if (helper.layoutPosition == 0) {
                helper.itemView.setPadding(0, mContext.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0);
            } else {
                helper.itemView.setPadding(0, 0, 0, 0);
            }
        }
        ImageLoader.loadRoundedImage(mContext, item.topicCover, helper.getView<ImageView>(R.id.iv_talk_cover))
        // Example: a joinCount of 1 picks the singular form of follower_count and any other count
        // picks the matching plural. The quantity only chooses the wording; the formatted string
        // fills the number.
        helper.setText(R.id.tv_title, item.topicName)
                .setText(R.id.tv_follow_count,  mContext.resources
                        .getQuantityString(R.plurals.follower_count,
                                item.joinCount.toInt(),
                                NumberFormatUtils.formatLongCount(item.joinCount)))
                .setText(R.id.tv_count, mContext.resources
                        .getQuantityString(R.plurals.talk_post_count,
                                item.spaceCount.toInt(),
                                NumberFormatUtils.formatLongCount(item.spaceCount)))

    }
}
