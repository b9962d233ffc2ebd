/*
 * Shows the user's own comments in two layouts: type 0 uses item_my_comment, and types 1 and 2
 * share item_my_comment_chapter and the same binding path. In type 0, rootId 0 marks a comment on
 * a book with cover, rating and reply count, and any other rootId marks a reply in a discussion.
 * Chapter rows show book and chapter details and, for replies, a quote that can expand. Every row
 * forwards taps on iv_delete to the child click listener.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.MyCommentResponse
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.ExpandableTextView
import com.willy.ratingbar.BaseRatingBar

class MyCommentAdapter : BaseMultiItemQuickAdapter<MyCommentResponse, BaseViewHolder>(null) {

    /**
     * The layout is chosen by each item's itemType, so an item whose type is not 0, 1 or 2 has no
     * registered layout.
     */
    init {
        addItemType(0, R.layout.item_my_comment)
        addItemType(1, R.layout.item_my_comment_chapter)
        addItemType(2, R.layout.item_my_comment_chapter)
    }

    override fun convert(helper: BaseViewHolder, item: MyCommentResponse) {
        // This is registered before the type split, so delete taps arrive from book, discussion
        // and chapter rows alike.
        helper.addOnClickListener(R.id.iv_delete)
        if (helper.itemViewType == 0) {
            helper.setText(R.id.tv_content_my, item.content)
                    .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.createTime))
            if (item.rootId == 0L) {//评论书籍
                // Visibility is set explicitly in both branches because recycled rows may have
                // been bound as the other kind before.
                helper.setGone(R.id.lay_book, true).setGone(R.id.lay_discussion, false)
                        .setGone(R.id.tv_comment_count, true)
                        .setText(R.id.tv_comment_count, item.replyCount.toString())
                        .setText(R.id.tv_book_name, item.bookName)
                ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
                helper.getView<BaseRatingBar>(R.id.rating_bar).rating = item.rating
            } else {  //评论讨论区
                helper.setGone(R.id.lay_book, false).setGone(R.id.tv_comment_count, false)
                        .setGone(R.id.lay_discussion, true)
                val name = item.replyName
                // With replyName "Ana" and quote "Hi" the text reads "Ana:Hi", and the span covers
                // 0..3, so only the name takes col_at.
                val comment = SpannableString(name + ":" + item.quote)
                comment.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.col_at)),
                        0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tv_content, comment)
            }

        } else {
            helper.setText(R.id.tv_content_my, item.content)
                    .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.createTime))
                    .setText(R.id.tv_book_name, item.bookName)
                    .setText(R.id.tv_chapter, StringUtils.getString(R.string.chapter_pos, item.chapterNumber) + "  " + item.chapterName)
            ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
            // A chapter row with rootId 0 is a comment on the text itself and hides the quote,
            // while any other rootId shows the replied-to quote.
            if (item.rootId == 0L) {//正文
                helper.setGone(R.id.tv_content, false)
            } else {
                helper.setGone(R.id.tv_content, true)
                val name = item.replyName
                // The mention is shown as @-text. If it is empty, nothing is inserted.
                val sentence = if (item.mention.isEmpty()) "" else "@" + item.mention
                // With name "Ana" and mention "Leo", the text is "Ana:@Leo quote". The spans
                // cover 0..3 and 4..8, skipping the ":".
                val comment = SpannableString(name + ":" + sentence + " " + item.quote)
                comment.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.col_at)),
                        0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                if (item.mention.isNotEmpty()) {
                    comment.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.col_at)),
                            name.length + 1,
                            (name.length + 1 + sentence.length),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

                helper.setText(R.id.tv_content, comment)
                // A tap on the quote calls toggle on the ExpandableTextView. The listener is
                // attached again on each bind of a reply row, so the reused view acts on whatever
                // it is currently bound to.
                val expandTextView = helper.getView<ExpandableTextView>(R.id.tv_content)
                expandTextView.setOnClickListener {
                    expandTextView.toggle()
                }
            }
        }
    }

}
