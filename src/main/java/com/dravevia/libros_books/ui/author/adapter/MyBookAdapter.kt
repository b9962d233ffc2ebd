/*
 * Lists the author's books with a rounded cover, the trimmed name, status labels and formatted
 * hot, reply and score values. Any child click opens a dark-themed confirm dialog with the
 * chapter-shortage tip. The only registered child is the report icon, and the dialog uses no data
 * from the clicked position. The first row gets 10dp of top padding like the other author lists.
 */
package com.dravevia.libros_books.ui.author.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

class MyBookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_my_book) {

    init {
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                ConfirmDialogBuilder(mContext) {
                    setContent(StringUtils.getString(R.string.tip_chapter_less))
                    setDarkTheme(true)
                }.show()
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: BookBean) {
        if (helper.layoutPosition == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        } else {
            // Padding is reset because recycled holders keep the padding from a previous
            // position-0 bind.
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        val coverUrl = item.bookCover
        val ivCover = helper.getView<ImageView>(R.id.iv_book_cover)
        ImageLoader.loadRoundedImage(mContext, coverUrl, ivCover)
        val bName = item.bookName
        helper.setText(R.id.tv_book_name,bName.trim())
            .setGone(R.id.tv_book_update, item.isEnd == 0)
            .setGone(R.id.tv_book_end, item.isEnd == 1)
            .setGone(R.id.tv_auto_update, item.autoUpdate == 1)
            .setGone(R.id.iv_report, item.autoUpdate == 1 && item.checkInCount < item.quantity)
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(item.hot))
            .setText(R.id.tv_comment_count, NumberFormatUtils.formatLongCount(item.bookReply))
            .setText(R.id.tv_book_score, NumberFormatUtils.formatNumberString(item.score))
            .addOnClickListener(R.id.iv_report)
    }

}
