/*
 * Binds one reading-history record per row: the cover is loaded into a rounded image, and name,
 * classification, author, chapter and relative read time are written into the row's views. Only
 * the row at position 0 gets extra top spacing.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils

class ReadRecordAdapter : BaseQuickAdapter<BookRecordBean, BaseViewHolder>(R.layout.item_read_record) {


    override fun convert(helper: BaseViewHolder, item: BookRecordBean) {

        // Padding is set on both branches because holders are recycled. A holder that first showed
        // row 0 would otherwise keep its 15dp top gap when it is reused for a later row.
        if (helper.layoutPosition == 0)
            helper.itemView.setPadding(0, ConvertUtils.dp2px(15f), 0, 0)
        else
            helper.itemView.setPadding(0,0, 0,  0)

        val book_cug = item.bookCover
        val bookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        ImageLoader.loadRoundedImage(mContext, book_cug, bookCover)


        // The default colour is written back into the item itself. An empty classification colour
        // therefore never reaches Color.parseColor, and later binds of the same item skip this
        // branch.
        if (TextUtils.isEmpty(item.classificationColor))
            item.classificationColor = "#464646"

        helper
                .setText(R.id.tv_book_name, item.bookName.trim())
                .setText(R.id.tv_book_classification, item.classification)
                .setText(R.id.tv_author, item.nickName)
                .setTextColor(R.id.tv_book_classification, Color.parseColor(item.classificationColor))
                .setText(R.id.tv_chapter, String.format(mContext.getString(R.string.record_chapter), (item.chapter+1).toString(), item.chapterName))
                .setText(R.id.tv_time, String.format(mContext.getString(R.string.record_time), TimeUtils.formatRelativeTime(mContext,item.readTime)))
    }

}
