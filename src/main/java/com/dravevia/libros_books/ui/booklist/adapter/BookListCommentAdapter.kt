/*
 * Binds each book-list comment into item_booklist_comment: nickname, relative post time, avatar,
 * like button and body text. Avatar taps go through the base adapter's child-click mechanism. Like
 * changes go to the optional likeListener that the host sets. A reply to another user gets an
 * "@name:" prefix whose name part is tinted with col_at.
 */
package com.dravevia.libros_books.ui.booklist.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListCommentBean
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

class BookListCommentAdapter :
    BaseQuickAdapter<BookListCommentBean, BaseViewHolder>(R.layout.item_booklist_comment) {
    /**
     * Optional; while it is null, like changes are not reported anywhere.
     */
    var likeListener: LikeCallback? = null

    override fun convert(holder: BaseViewHolder, item: BookListCommentBean) {
        holder.setText(R.id.tv_nick_name, item.nickName)
            .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
            .addOnClickListener(R.id.iv_photo)
        ImageLoader.loadImage(mContext, item.cover, holder.getView(R.id.iv_photo))

        val mBtnLike: LikeButton = holder.getView(R.id.btn_like)
        mBtnLike.setLiked(item.isLove)
        mBtnLike.setCount(item.loveCount)
        // The listener is replaced on every bind and reads holder.layoutPosition only when it
        // fires, so a recycled row reports its current position rather than the one it had when
        // bound; the callback receives that raw holder position, not a data index.
        mBtnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, liked: Boolean) {
                likeListener?.onLikeClick(holder.layoutPosition, button)
            }

        })
        val view: TextView = holder.getView(R.id.tv_content)
        if (TextUtils.isEmpty(item.replyNickName)) {
            view.text = item.content
        } else {
            val mLevelTag = "@${item.replyNickName}"
            val spannableString = SpannableString(
                mLevelTag + ":" + item.content
            )
            val clickSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.col_at))
            // Only the "@name" part is tinted: for replyNickName "Ana" and content "hi" the text
            // is "@Ana:hi", the tag length is 4, so characters 0 to 3 get col_at while the colon
            // and content keep the default color.
            spannableString.setSpan(
                clickSpan,
                0,
                mLevelTag.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            view.text = spannableString
        }


    }


}
