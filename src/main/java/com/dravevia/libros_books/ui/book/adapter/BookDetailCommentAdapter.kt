/*
 * Binds Discussion items into book-detail comment rows: avatar, name, reply count, text and a like
 * button whose state and count come from the item. Avatar taps go to the adapter's child-click
 * listener, while like toggles are forwarded to likeListener with the row position.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

/**
 * Libros_books
 * 类描述：BookDetailCommentAdapter
 */

class BookDetailCommentAdapter :
    BaseMultiItemQuickAdapter<Discussion, BaseViewHolder>(arrayListOf()) {

    var likeListener: LikeCallback? = null

    init {
        // Only item type 1 is registered, so every Discussion shown here is rendered with this one
        // layout.
        addItemType(1, R.layout.item_book_detail_comment)
    }

    override fun convert(helper: BaseViewHolder, item: Discussion) {
        val ivUser = helper.getView<ImageView>(R.id.iv_photo)
        ImageLoader.loadImage(mContext, item.cover, ivUser)
        helper.setText(R.id.tv_name, item.nickName)
            .setText(R.id.tv_comment_count, "${item.replyCount}")
            .setText(R.id.tv_content, item.content)
            .addOnClickListener(R.id.iv_photo)

        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.count = item.loveCount
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                // layoutPosition is read when the toggle happens, not at bind time, so it still
                // matches the row after items move.
                likeListener?.onLikeClick(helper.layoutPosition, button)
            }
        })
        btnLike.setLiked(item.isLove == 1)
    }

}
