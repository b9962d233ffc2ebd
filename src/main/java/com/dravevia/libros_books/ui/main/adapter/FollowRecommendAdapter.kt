/*
 * Binds a recommended user row: an overlaid photo, the nickname, plural-aware book and follower
 * counts, and a follow or unfollow button depending on the user's follow state.
 */
package com.dravevia.libros_books.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

class FollowRecommendAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_follow_recommend) {

    override fun convert(helper: BaseViewHolder, item: UserBean) {
        val cover = item.cover
        ImageLoader.loadImageWithOverlay(mContext, cover, helper.getView(R.id.iv_photo))

        // Each count picks its plural form from the raw number and displays the formatted number;
        // setGone shows tv_follow only when isNotFollowing() is true and tv_unfollow otherwise, so
        // exactly one of them is visible.
        helper.setText(R.id.tv_nick_name, item.nickName)
            .setText(R.id.tv_book_count, mContext.resources.getQuantityString(R.plurals.book_count, item.bookCount.toInt(), NumberFormatUtils.formatLongCount(item.bookCount)))
            .setText(R.id.tv_follow_count, mContext.resources.getQuantityString(R.plurals.follower_count, item.followNum, NumberFormatUtils.formatLongCount(item.followNum.toLong())))
            .setGone(R.id.tv_follow, item.isNotFollowing())
            .setGone(R.id.tv_unfollow, !item.isNotFollowing())
            .addOnClickListener(R.id.tv_follow, R.id.tv_unfollow)
    }
}
