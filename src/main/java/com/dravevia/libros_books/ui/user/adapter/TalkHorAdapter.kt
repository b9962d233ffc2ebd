/*
 * Binds topics in two layouts. Type 0 rows use item_talk_hor and show only the cover and title,
 * while type 1 rows use item_talk and also show follower and post counts. Every row loads the
 * rounded cover and sets the title, and the counts are added only when the view type is 1.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

class TalkHorAdapter : BaseMultiItemQuickAdapter<Talk,BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_talk_hor)
        addItemType(1, R.layout.item_talk)
    }
    override fun convert(helper: BaseViewHolder, item: Talk) {
        ImageLoader.loadRoundedImage(mContext, item.topicCover, helper.getView<ImageView>(R.id.iv_talk_cover))
        helper.setText(R.id.tv_title, item.topicName)
        // Count text is set only for type 1 rows; type 0 rows show the cover and title alone.
        if (helper.itemViewType == 1){
            helper.setText(R.id.tv_follow_count,  mContext.resources
                    .getQuantityString(R.plurals.follower_count,
                            item.joinCount.toInt(),
                            NumberFormatUtils.formatLongCount(item.joinCount)))
                    .setText(R.id.tv_count, mContext.resources
                            .getQuantityString(R.plurals.talk_post_count,
                                    item.spaceCount.toInt(),
                                    NumberFormatUtils.formatLongCount(item.spaceCount)))
        }
    }
}
