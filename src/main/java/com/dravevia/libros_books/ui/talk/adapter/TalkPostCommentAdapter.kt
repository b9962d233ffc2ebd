/*
 * Binds each comment row with nickname, relative time, avatar, a like button and the content text,
 * which gets a colored "@name:" prefix when the comment replies to someone. A like toggle updates
 * the bound item in place and is then reported through likeListener, so the owning presenter can
 * send the request. Tapping the avatar opens that user's home page, except when the tap follows a
 * previous one too closely.
 */
package com.dravevia.libros_books.ui.talk.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.TalkPostCommentBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener

class TalkPostCommentAdapter : BaseQuickAdapter<TalkPostCommentBean, BaseViewHolder>(R.layout.item_talk_post_comment) {
    /**
     * Receives the comment's replyID and the new liked state after each toggle; while null,
     * toggles only change the item locally.
     */
    var likeListener: ((Long, Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: TalkPostCommentBean) {
        helper.setText(R.id.tv_nick_name, item.nickName)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
                .addOnClickListener(R.id.iv_photo)

        ImageLoader.loadHeadImage(mContext, item.cover, helper.getView(R.id.iv_photo))
        helper.getView<LikeButton>(R.id.btn_like).run {
            setLiked(item.isLove)
            setCount(item.loveCount)
            // The listener is set again on every bind, so a recycled button reports for whichever
            // item is currently bound to it.
            setOnLikeListener(object : OnLikeListener {
                override fun onLikeChanged(btn: LikeButton, liked: Boolean) {
                    // Writing the state back into the item keeps the like state and count correct
                    // when the row is rebound after scrolling.
                    item.isLove = liked
                    item.loveCount = btn.count
                    likeListener?.invoke(item.replyID, liked)
                }
            })
        }
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        // TextUtils.isEmpty treats both null and an empty string as "not a reply", so the content
        // is shown unchanged.
        if (TextUtils.isEmpty(item.replyNickName)) {
            tvContent.text = item.content
        } else {
            val aitPrefixText = "@${item.replyNickName}"
            // For example, replyNickName "Ann" and content "hi" give "@Ann:hi"; the span covers
            // indices 0 to 4, so only "@Ann" is colored and the colon is not.
            val text = SpannableString("$aitPrefixText:${item.content}")
            val foregroundColorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.col_at))
            text.setSpan(foregroundColorSpan, 0, aitPrefixText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            tvContent.text = text
        }

        // Builds a UserBean from only the comment author's cover, nickname and account, which is
        // all this screen has for the author, and passes it to UserHomeActivity.start.
        helper.getView<ImageView>(R.id.iv_photo).setOnClickListener {
            // Taps that come too soon after the previous one are dropped, so the user page is not
            // opened twice.
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            } else {
                val user = UserBean()
                user.cover = item.cover
                user.nickName = item.nickName
                user.account = item.account
                UserHomeActivity.start(mContext, user)
            }
        }
    }
}
