/*
 * Binds each BookBean to a chip that shows the book name in its classification color. The chip
 * sits on a rounded, faint tint of that same color with a black ripple. Taps on the name arrive
 * through the adapter's child click listener.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.noober.background.drawable.DrawableCreator

class HotTagAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_search_record) {
    override fun convert(helper: BaseViewHolder, item: BookBean) {
        if (TextUtils.isEmpty(item.classificationColor)) {
            // The default is written into the bean itself, so the text color and the background
            // below both read the same value.
            item.classificationColor = "#424242"
        }
        helper.setText(R.id.tv_name, item.bookName)
            .setTextColor(R.id.tv_name, Color.parseColor(item.classificationColor))
            .addOnClickListener(R.id.tv_name)
        // Background uses the tag color with a low alpha prefix
        val gd = DrawableCreator.Builder()
            .setCornersRadius(ConvertUtils.dp2px(8f).toFloat())
            .setSolidColor(Color.parseColor(item.classificationColor.replace("#", "#10")))
            .setRipple(true, Color.BLACK)
            .build()
        // The replace turns "#424242" into "#10424242", an ARGB color with alpha 0x10 of 0xFF,
        // giving a faint tint of the text color.
        helper.getView<View>(R.id.tv_name).setBackground(gd)
    }
}
