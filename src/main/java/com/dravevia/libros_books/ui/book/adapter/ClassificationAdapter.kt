/*
 * Renders HobbyItem categories as text labels and styles the one whose id equals selectedId as
 * selected, with a background, red color and bold type.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.util.RtlUtils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

/**
 * Libros_books
 * 类描述：分类adapter
 */

class ClassificationAdapter : BaseQuickAdapter<HobbyItem, BaseViewHolder>(R.layout.item_classification) {

     /**
      * convert reads this only on bind, so after changing it the list must be refreshed for the
      * styling to follow.
      */
     var selectedId: Long = 0

    override fun convert(helper: BaseViewHolder, item: HobbyItem) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        if (selectedId == item.id) {
            tvName.backgroundResource = R.drawable.bg_read_comment_day
            tvName.textColorResource = R.color.col_red
            tvName.typeface = Typeface.DEFAULT_BOLD
        } else {
            tvName.backgroundResource = 0
            tvName.textColorResource = R.color.col_42
            tvName.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Returns the first item whose id matches selectedId, or null if none does. In RTL layouts it
     * also scrolls the list to that index.
     */
    fun findSelectedItem(): HobbyItem? {
        data.forEachIndexed { index, item ->
            if (selectedId == item.id) {
                 if (RtlUtils.isRtl()) {
                    recyclerView?.scrollToPosition(index)
                }
                return item
            }
        }

        return null
    }

}
