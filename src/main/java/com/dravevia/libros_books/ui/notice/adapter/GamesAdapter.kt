/*
 * Binds each ActivityInfo to an item_message_action row. On each bind it resizes the cover view
 * and loads the cover, setting the overlay flag only when isEnd is 1. It then fills in the
 * relative submit time, the title, the content and a begin-to-end date range.
 */
package com.dravevia.libros_books.ui.notice.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils

class GamesAdapter : BaseQuickAdapter<ActivityInfo, BaseViewHolder>(R.layout.item_message_action) {
    override fun convert(helper: BaseViewHolder, item: ActivityInfo) {
        //设置视图
        val imgView = helper.getView<ImageView>(R.id.iv_image)
        val layoutParams = imgView.layoutParams
        // The image height is two fifths of ScreenUtils.getScreenWidth() minus dp_30, set on each bind. For example, 1080
        // and 90 give (1080 - 90) / 5 * 2 = 396.
        layoutParams.height =
            ((ScreenUtils.getScreenWidth() - mContext.resources.getDimension(R.dimen.dp_30)) / 5f * 2).toInt()
        // Reassigning the params, rather than only editing them, makes the view apply the new
        // height.
        imgView.layoutParams = layoutParams

        // An isEnd of 1 passes true; any other value uses the overload without the flag.
        if (item.isEnd == 1) ImageLoader.loadImageWithOverlay(mContext, item.cover, imgView, true)
        else
            ImageLoader.loadImageWithOverlay(mContext, item.cover, imgView)
        // tv_date reads "begin ~ end", with both times formatted by formatTime with false.
        helper.setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
            .setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content, item.content)
            .setText(
                R.id.tv_date,
                TimeUtils.formatTime(mContext, item.beginTime, false) + " ~ " +
                        TimeUtils.formatTime(mContext, item.endTime, false)
            )
    }
}
