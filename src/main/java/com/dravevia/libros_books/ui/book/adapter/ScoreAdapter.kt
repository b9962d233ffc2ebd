/*
 * Binds discussion rows as white cards with a round photo, name, content, star rating and a like
 * button with a count. Like taps go back out through the public listener, which the owner sets;
 * with no listener set, taps only change the button. Corner rounding depends on the row's place in
 * the list, so the first and last cards join the cards between them into one rounded block.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.noober.background.drawable.DrawableCreator
import com.willy.ratingbar.BaseRatingBar

class ScoreAdapter : BaseQuickAdapter<Discussion, BaseViewHolder>(R.layout.item_score) {

    /**
     * Computed once per adapter so each bind reuses the same 15dp radius in pixels.
     */
    private val cornerRadius = ConvertUtils.dp2px(15f).toFloat()

    var listener: LikeCallback? = null

    override fun convert(helper: BaseViewHolder, item: Discussion) {
        val layoutItem = helper.getView<LinearLayout>(R.id.lay_item)

        var topRight = 0f
        var topLeft = 0f
        var bottomRight = 0f
        var bottomLeft = 0f

        // The first item gets rounded top corners, the last one rounded bottom corners
        if (helper.layoutPosition == 1) {
            topRight = cornerRadius
            topLeft = topRight
        }

        // With three items at positions 1, 2 and 3, only position 3 equals data.size and gets
        // bottom corners. A single item at position 1 gets all four corners.
        if (helper.layoutPosition == data.size) {
            bottomLeft = cornerRadius
            bottomRight = bottomLeft
        }

        // Any rounded corner needs a shaped drawable. Middle rows get a plain white colour, which
        // also clears a rounded background left on a recycled holder.
        if (topRight > 0f || bottomLeft > 0f) {
            layoutItem.background = DrawableCreator.Builder().setCornersRadius(bottomLeft, bottomRight, topRight, topLeft).setSolidColor(Color.WHITE).build()
        } else {
            layoutItem.setBackgroundColor(Color.WHITE)
        }

        ImageLoader.loadHeadImage(mContext, item.cover, helper.getView<ImageView>(com.luck.picture.lib.R.id.iv_photo))

        helper.setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_content, item.content)
                .addOnClickListener(com.luck.picture.lib.R.id.iv_photo)

        val ratingBar = helper.getView<BaseRatingBar>(R.id.rating_bar)
        ratingBar.rating = item.score

        val likeButton = helper.getView<LikeButton>(R.id.btn_like)

        likeButton.count = item.loveCount

        // The listener is replaced on every bind and reads layoutPosition when the like changes,
        // not when the row was bound. It therefore reports the row's current position even after
        // the list shifts.
        likeButton.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                listener?.onLikeClick(helper.layoutPosition, button)
            }
        })

        // Only an isLove value of 1 shows as liked; any other value shows unliked.
        likeButton.isLiked = item.isLove == 1
    }

}
