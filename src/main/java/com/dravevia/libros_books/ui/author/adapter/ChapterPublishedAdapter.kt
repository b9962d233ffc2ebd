/*
 * Shows published chapters as "chapter N  title" with formatted reply and read counts. The first
 * row gets 10dp of top padding.
 */
package com.dravevia.libros_books.ui.author.adapter

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.util.NumberFormatUtils

class ChapterPublishedAdapter : BaseQuickAdapter<BookChapterBean, BaseViewHolder>(R.layout.item_chapter_published) {

    override fun convert(helper: BaseViewHolder, item: BookChapterBean) {
        val layoutPosition = helper.layoutPosition
        if (layoutPosition == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        } else {
            // Padding is reset explicitly because a holder that was bound at position 0 may be
            // recycled further down the list.
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        helper.setText(
            R.id.tv_chapter_name,
            mContext.resources.getString(R.string.chapter_pos, item.chapter) + "  " + item.title
        ).setText(R.id.tv_comment_count, NumberFormatUtils.formatLongCount(item.replyCount))
            .setText(R.id.tv_read_count, NumberFormatUtils.formatLongCount(item.readCount))
            .setGone(R.id.iv_report, item.isVerify == 2)
    }

}
