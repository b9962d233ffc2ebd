/*
 * Shows followed users with avatar, nickname, plural-aware book and follower counts, and a follow
 * or unfollow button. isFollow 1 shows tv_unfollow and any other value shows tv_follow, while the
 * book count appears only when isAuthor is above zero.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

class MyFollowAuthorAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_my_follow_author) {

    /**
     * Set by the owning screen. It receives the user's account and true when the user is now
     * followed. When it is null, a tap only flips the bean and redraws.
     */
    var followListener: ((userId: String, follow: Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, user: UserBean) {
        ImageLoader.loadHeadImage(mContext, user.cover, helper.getView(
                com.luck.picture.lib.R.id.iv_photo))
        // The plural form comes from the raw count, while the number shown is formatted separately
        // by formatLongCount, so both stay in step with the same bean fields.
        helper.setText(R.id.tv_nick_name, user.nickName)
                .setText(R.id.tv_book_count, mContext.resources
                        .getQuantityString(R.plurals.book_count, user.bookCount.toInt(),
                                NumberFormatUtils.formatLongCount(user.bookCount)))
                .setText(R.id.tv_fans_count, mContext.resources.
                        getQuantityString(R.plurals.follower_count, user.fansNum,
                                NumberFormatUtils.formatLongCount(user.fansNum.toLong())))
                .setGone(R.id.tv_follow, user.isFollow != 1)
                .setGone(R.id.tv_unfollow, user.isFollow == 1)
                .setGone(R.id.tv_book_count, user.isAuthor > 0)

        // Both buttons run the same toggle. followChange() runs before the listener reads
        // isFollow, and the whole list then redraws to swap the buttons.
        val doFollow = {
            user.followChange()
            followListener?.invoke(user.account, user.isFollow == 1)
            notifyDataSetChanged()
            Unit
        }
        helper.getView<View>(R.id.tv_follow)
                .setOnClickListener { doFollow() }
        helper.getView<View>(R.id.tv_unfollow)
                .setOnClickListener { doFollow() }
    }

}
