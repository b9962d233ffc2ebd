/*
 * Binds ReadRecord rows for the pet task dialog. timestamp is shown as the reward amount, title as
 * the text, and a status view is picked from count and duration. Each card is tinted from a fixed
 * five-color cycle by position.
 */
package com.dravevia.libros_books.ui.dialog

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ReadRecord

class PetTaskAdapter : BaseQuickAdapter<ReadRecord, BaseViewHolder>(R.layout.item_pet_task) {
    override fun convert(helper: BaseViewHolder, item: ReadRecord) {
        // For example, timestamp 5 shows "+5". tv_completed is flagged when count is 1,
        // tv_un_complete when count is 0 and duration is positive, and iv_play when count is 0 and
        // duration is -1, which is the ad row the dialog inserts. At most one of the three flags
        // is true for any record.
        helper.setText(R.id.tv_exp, "+" + item.timestamp)
                .setText(R.id.tv_content, item.title)
                .setGone(R.id.tv_completed, item.count == 1)
                .setGone(R.id.tv_un_complete, item.count == 0 && item.duration > 0)
                .setGone(R.id.iv_play, item.count == 0 && item.duration == -1L)
        // The position is taken modulo 5 to index the five colors, so position 7 uses index 2.
        helper.getView<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor(cardColors[helper.adapterPosition % 5]))
    }

    /**
     * The array must keep five entries to match the modulus above. It is initialized at
     * construction, before any bind runs.
     */
    private val cardColors = arrayOf("#F64747", "#476CF6", "#F6CB47", "#F58914", "#24CCAA")
}
