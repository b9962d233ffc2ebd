/*
 * Renders HobbyItem tags as text chips. The chip whose id equals selectedId is colored red on a
 * selected background, and all others are gray on a plain background.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.HobbyItem

/**
 * Libros_books
 * 类描述：分类 tag adapter
 */

class ClassificationTagAdapter : BaseQuickAdapter<HobbyItem, BaseViewHolder>(R.layout.item_classification_tag) {

     /**
      * This is read only during convert, so a change shows after the affected rows are rebound.
      */
     var selectedId: Long = 0

    override fun convert(helper: BaseViewHolder, item: HobbyItem) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        // Both branches set the color and the background, so recycled chips never keep the other
        // state's style.
        if (selectedId == item.id) {
            tvName.setTextColor(ColorUtils.getColor(R.color.col_red))
            tvName.setBackgroundResource(R.drawable.bg_tag_selected)
        } else {
            tvName.setTextColor(ColorUtils.getColor(R.color.col_42))
            tvName.setBackgroundResource(R.drawable.btn_solid_f4_10)
        }
    }

}
