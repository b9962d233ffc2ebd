/*
 * Binds a recommended-book notice into one fixed layout. Content and book name go straight to text
 * views, and the time is formatted as a date. The same bookcover is loaded twice, once as the book
 * picture and once as the background picture. It uses blankj's StringUtils and TimeUtils rather
 * than the project's own classes of those names.
 */
package com.dravevia.libros_books.ui.notice.adapter

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.util.ImageLoader

class NoticeRecommendAdapter : BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice_book_recommend) {
    override fun convert(helper: BaseViewHolder, item: NoticeBean) {
        // time holds seconds as a string, and multiplying by 1000 gives the milliseconds that
        // millis2String expects. For example, "60" becomes 60000 ms, then formatted with the
        // date_format_dd pattern.
        helper.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_book_name, item.bookname)
                .setText(R.id.tv_time, TimeUtils.millis2String(item.time.toLong() * 1000, StringUtils.getString(R.string.date_format_dd)))
        ImageLoader.loadRoundedImage(
                mContext,
                item.bookcover,
                helper.getView(R.id.iv_book), 0
        )
        ImageLoader.loadRoundedImage(
                mContext,
                item.bookcover,
                helper.getView(R.id.iv_bg)
        )
    }
}
