/*
 * Binds post comments into item_post_comment rows with avatar, name, relative time and content,
 * plus a like button. Avatar taps go out through the library's child-click mechanism rather than
 * being handled here. A like toggle updates the comment's isLove and loveCount and reports its
 * replyID and new state through onLikeListener.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.PostComment
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

class PostCommentAdapter : BaseQuickAdapter<PostComment, BaseViewHolder>(R.layout.item_post_comment) {

    var onLikeListener: ((Long, Boolean) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: PostComment) {
        ImageLoader.loadHeadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_photo))
        // addOnClickListener(iv_photo) sends avatar taps to whatever item-child click listener the
        // host has set on this adapter.
        helper.setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
                .setText(R.id.tv_content, item.content)
                .addOnClickListener(R.id.iv_photo)
        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.setCount(item.loveCount)
        // The listener is set again on every bind, so a recycled row reports the comment it
        // currently shows and not an earlier one.
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton?, isLiked: Boolean) {
                item.isLove = isLiked
                item.loveCount = button!!.count
                onLikeListener?.invoke(item.replyID, isLiked)
            }
        })
        btnLike.setLiked(item.isLove)

    }
}
