/*
 * Binds message items with an avatar, name, text, time and a like button. Tapping the avatar opens
 * that person's home screen, using a UserBean built only from the fields the message carries. Like
 * changes update the item in place and are reported through an optional callback as (message id,
 * liked).
 */
package com.dravevia.libros_books.ui.user.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Message
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

class LiuyanAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_liuyan) {

    override fun convert(helper: BaseViewHolder, item: Message) {
        // Only the first row gets top padding. Other rows are reset to zero, because a recycled
        // view may still carry padding from an earlier position.
        if (helper.layoutPosition == 0) {
            helper.itemView.setPadding(0
                    , mContext.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        val image = item.cover
        ImageLoader.loadImage(mContext, image, helper.getView<View>(R.id.iv_photo) as ImageView)
        helper.setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_content, item.context)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.time))
                .addOnClickListener(R.id.iv_photo)
        // This click handler is reattached on each bind, so it opens the home screen for the
        // message now shown in the row.
        helper.getView<View>(R.id.iv_photo).setOnClickListener {
            // Only account, nickname and cover are copied, so the opened screen gets a UserBean
            // with its other fields left at their defaults.
            val bean = UserBean()
            bean.account = item.account
            bean.nickName = item.nickName
            bean.cover = item.cover
            UserHomeActivity.start(mContext, bean)
        }
        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.count = item.loveCount
        // In this adapter isLove is a Boolean, unlike the int flag in HomeDiscussionAdapter.
        btnLike.setLiked(item.isLove)
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, b: Boolean) {
                item.isLove = b
                // The button's count after the toggle is written back, so rebinding this row shows
                // the updated number.
                item.loveCount = button.count
                getLikeListener()?.invoke(item.id, b)
            }
        })
    }

    private var listener: ((Long, Boolean) -> Unit)? = null

    fun setLikeListener(listener: ((Long, Boolean) -> Unit)?) {
        this.listener = listener
    }

    fun getLikeListener(): ((Long, Boolean) -> Unit)? {
        return listener
    }

}
