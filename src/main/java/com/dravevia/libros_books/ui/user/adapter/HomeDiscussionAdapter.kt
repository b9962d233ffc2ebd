/*
 * Binds discussion items with a book cover, text, rating and a like button. When a like changes,
 * the item is updated in place and the change is reported through an optional callback as (bookId,
 * discussion id, liked).
 */
package com.dravevia.libros_books.ui.user.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.willy.ratingbar.BaseRatingBar

class HomeDiscussionAdapter : BaseQuickAdapter<Discussion, BaseViewHolder>(R.layout.item_home_discussion) {

    override fun convert(helper: BaseViewHolder, item: Discussion) {
        // Only the first row gets top padding. Other rows are reset to zero, because a recycled
        // view may still carry padding from an earlier position.
        if (helper.layoutPosition == 0) {
            helper.itemView.setPadding(0
                    , mContext.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }

        val image = item.bookCover

        ImageLoader.loadRoundedImage(mContext, image, helper.getView<View>(R.id.iv_book_cover) as ImageView)

        helper.setText(R.id.tv_book_name, item.bookName)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_author, item.authorName + " · " + item.classification)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))

        helper.getView<BaseRatingBar>(R.id.rating_bar).rating = item.score
        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.count = item.loveCount
        // isLove is stored as an int, and only 1 means liked.
        btnLike.setLiked(item.isLove == 1)
        // The listener is replaced on each bind, so a recycled button always updates the item it
        // currently shows.
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, b: Boolean) {
                item.isLove = if (b) 1 else 0
                item.loveCount = button.count
                // The callback is read when the click happens, so one registered after binding
                // still receives events.
                getLikeListener()?.invoke(item.bookId, item.id, b)
            }
        })
    }

    private var listener: ((Long, Long, Boolean) -> Unit)? = null

    fun setLikeListener(listener: ((Long, Long, Boolean) -> Unit)?) {
        this.listener = listener
    }

    fun getLikeListener(): ((Long, Long, Boolean) -> Unit)? {
        return listener
    }

}
