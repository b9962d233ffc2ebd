/*
 * Binds ReadingRecord items into comment rows with an avatar, a name, an optional chapter label,
 * the comment text, a like button and, when reportListener is set, a long-press report menu. Like
 * toggles and report choices go out through likeListener and reportListener. Callers should assign
 * these before data is bound, because convert reads them at bind time.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * Libros_books
 * 类描述：章节评论列表adapter
 */
class ChapterCommentAdapter(private val showChapter: Boolean = false) :
    BaseQuickAdapter<ReadingRecord, BaseViewHolder>(R.layout.item_chapter_comment) {

    var likeListener: LikeCallback? = null
    var reportListener: ChapterCallback? = null

    override fun convert(helper: BaseViewHolder, item: ReadingRecord) {
        ImageLoader.loadImage(mContext, item.author, helper.getView(R.id.iv_photo))
        helper.setText(R.id.tv_name, item.bookName)

        // showChapter is fixed at construction. When it is false, the chapter label is hidden,
        // because setGone with false sets the view to GONE.
        if (showChapter) {
            helper.setText(R.id.tv_chapter, mContext.getString(R.string.chapter_pos, item.lastReadTime))
        } else {
            helper.setGone(R.id.tv_chapter, false)
        }

        val tvCon = helper.getView<TextView>(R.id.tv_comment_content)
        if (TextUtils.isEmpty(item.categoryName)) {
            tvCon.text = item.description
        } else {
            // highlight the "@name" prefix of a reply
            val replyToStr = "@${item.categoryName}"
            // start is the length of the "@name" part, so only that prefix is colored. For
            // categoryName "ab" the text is "@ab:..." and the span covers indices 0 to 3, which
            // leaves the colon uncolored.
            val start = replyToStr.length
            val sp = SpannableString("$replyToStr:${item.description}")
            sp.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.col_at)), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            tvCon.text = sp
        }

        val btnLike = helper.getView<LikeButton>(R.id.btn_like)
        btnLike.count = item.timestamp
        btnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                // The position is taken from the holder when the like changes, so it matches the
                // row's current place in the list.
                likeListener?.onLikeClick(helper.layoutPosition, button)
            }
        })
        btnLike.setLiked(item.status == 1)

        // The long-press menu is attached only if a report listener exists when the row is bound.
        // Its single entry calls onChapterClick with this row's item.
        if (reportListener != null) {
            val builder = XPopup.Builder(mContext)
                .hasShadowBg(false)
                .watchView(helper.itemView)
            helper.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    builder
                        .asAttachList(arrayOf(mContext.resources.getString(R.string.report)), null, object : OnSelectListener {
                            override fun onSelect(position: Int, text: String?) {
                                reportListener?.onChapterClick(item)
                            }
                        }).show()

                    return true
                }
            })
        }
    }

}
