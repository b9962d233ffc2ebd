/*
 * Lists chapters under review with the title and the creation time formatted by the date_format_ss
 * pattern. The state tag is shown only when isVerify is 1.
 */
package com.dravevia.libros_books.ui.author.adapter

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookChapterBean

class MyChapterReviewAdapter : BaseQuickAdapter<BookChapterBean, BaseViewHolder>(R.layout.item_my_chapter_review) {


    override fun convert(helper: BaseViewHolder, item: BookChapterBean) {
        if(helper.layoutPosition == 0){
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        }else{
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        helper.setText(
            R.id.tv_chapter,
            mContext.resources.getString(R.string.chapter_pos, item.chapter) + " " + item.title
        ).setText(R.id.tv_time, TimeUtils.millis2String(item.createTime * 1000, mContext.getString(R.string.date_format_ss)))
        // setVisible hides with INVISIBLE, so the tag's space stays reserved and row heights do
        // not change.
        helper.setVisible (R.id.tv_state, item.isVerify == 1)
    }

}
