/*
 * Binds followed or following users, each with an avatar, a nickname and a relative follow time.
 * The time row is hidden when the style passed to the constructor is 2.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils

class FollowAdapter(private var style: Int) : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_follow) {

    override fun convert(helper: BaseViewHolder, item: UserBean) {
        val image = item.cover
        ImageLoader.loadImage(mContext, image, helper.getView<View>(R.id.iv_photo) as ImageView)
        helper.setText(R.id.tv_nick_name, item.nickName)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.followTime))
                .setGone(R.id.tv_time, style == 2)
    }

}
