/*
 * Binds one list row per ChapterListBean.ChapterItem for the pet experience dialog, showing a name
 * label, the item's count, its cover image, and one of two action buttons chosen by whether price
 * is zero.
 */
package com.dravevia.libros_books.ui.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.util.ImageLoader

class PetExpAdapter : BaseQuickAdapter<ChapterListBean.ChapterItem, BaseViewHolder>(R.layout.item_pet_exp) {
    override fun convert(helper: BaseViewHolder, item: ChapterListBean.ChapterItem) {
        // A bookId of 2 or 3 picks the EXP+10 or EXP+50 label; any other bookId sets no text on
        // tv_name.
        if (item.bookId == 2L) {
            helper.setText(R.id.tv_name, "EXP+10")
        } else if (item.bookId == 3L) {
            helper.setText(R.id.tv_name, "EXP+50")
        }
        // price is shown as the count, for example "×3". For a non-negative price the two setGone
        // calls get opposite flags, so only one of tv_exchange and tv_use shows. Registering both
        // ids is what routes their clicks to the adapter's onItemChildClickListener.
        helper.setText(R.id.tv_count, "×" + item.price)
                .setGone(R.id.tv_exchange, item.price == 0L)
                .setGone(R.id.tv_use, item.price > 0L)
                .addOnClickListener(R.id.tv_exchange, R.id.tv_use)
        ImageLoader.loadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_prize))
    }
}
