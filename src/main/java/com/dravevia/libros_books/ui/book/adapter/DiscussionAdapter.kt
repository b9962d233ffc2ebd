/*
 * Binds Discussion items into discussion rows with a nickname, reply count, content, relative
 * commit time, avatar and like button. Like toggles update the item itself and report its id and
 * new state through likeCallback. Avatar taps open the poster's user page.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

/**
 * 类描述：讨论列表adapter
 */

class DiscussionAdapter : BaseQuickAdapter<Discussion, BaseViewHolder>(R.layout.item_discussion) {

    /**
     * Invoked with the discussion id and 1 for liked or 0 for unliked.
     */
    var likeCallback: ((Long, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Discussion) {
        helper.setText(R.id.tv_nick, item.nickName)
            .setText(R.id.tv_comment_count, "${item.replyCount}")
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))

        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        ImageLoader.loadImage(mContext, item.cover, ivPhoto)

        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.count = item.loveCount
        btnLike.setLiked(item.isLove == 1)
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                // Writing the state and count back into the item keeps them correct when the row
                // is rebound after scrolling.
                item.isLove = if (isLiked) 1 else 0
                item.loveCount = button.count
                likeCallback?.invoke(item.id, item.isLove)
            }
        })

        helper.getView<ImageView>(R.id.iv_photo).setOnClickListener {
            // Repeated quick taps are ignored, so one tap opens only one user page.
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
            // The user page gets a UserBean built from the discussion's cover, nickname and
            // account.
            val userBean = UserBean()
            userBean.cover = item.cover
            userBean.nickName = item.nickName
            userBean.account = item.account
            UserHomeActivity.start(mContext, userBean)
        }
    }

}
