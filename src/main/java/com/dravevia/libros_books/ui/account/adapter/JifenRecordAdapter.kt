/*
 * Lists points records from ReplyInfo items: replyCount is formatted as the time, a positive
 * userId marks an entry tied to a user with avatar and nickname, userId 0 marks a plain points
 * entry titled with the jifen string, and likeCount is the amount.
 */
package com.dravevia.libros_books.ui.account.adapter

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ReplyInfo
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils

class JifenRecordAdapter : BaseQuickAdapter<ReplyInfo, BaseViewHolder>(R.layout.item_jifen_record) {
    override fun convert(helper: BaseViewHolder, item: ReplyInfo) {
        if (helper.layoutPosition == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(15f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        // iv_jifen shows only for userId 0 and iv_prize only for a positive userId, so a negative
        // userId shows neither icon but still gets the jifen title.
        helper.setText(R.id.tv_time, TimeUtils.formatTime(mContext, item.replyCount, false))
                .setGone(R.id.iv_jifen, item.userId == 0L)
                .setGone(R.id.iv_prize, item.userId > 0L)
        if (item.userId > 0L) {
            ImageLoader.loadImage(mContext, item.avatar, helper.getView(R.id.iv_prize))
            helper.setText(R.id.tv_title, item.nickname)
        } else {
            helper.setText(R.id.tv_title, mContext.getString(R.string.jifen))
        }
        // A positive amount gets a plus sign and col_red, while zero or a negative amount prints
        // as is, such as -5, in col_42.
        if (item.likeCount > 0L) {
            helper.setText(R.id.tv_count, "+${item.likeCount}").setTextColor(R.id.tv_count, ColorUtils.getColor(R.color.col_red))
        } else {
            helper.setText(R.id.tv_count, "" + item.likeCount).setTextColor(R.id.tv_count, ColorUtils.getColor(R.color.col_42))
        }
    }


}
