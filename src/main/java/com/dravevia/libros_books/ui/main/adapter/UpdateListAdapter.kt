/*
 * Renders a mixed list of AdItemEntity rows: update entries, date headers and banner ad slots,
 * each laid out by the entity's item type. Ad views come from a BannerAdPool built with the
 * adapter's context. An entity keeps the ad view it receives, so rebinding it reuses that view
 * rather than taking a new one from the pool.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.ads.BannerAdPool
import com.dravevia.libros_books.net.res.AdItemEntity

class UpdateListAdapter(context: Context) : BaseMultiItemQuickAdapter<AdItemEntity, BaseViewHolder>(null) {
    private val adPool = BannerAdPool(context)

    // Item types: 0 update entry, 1 date header, 2 ad slot
    init {
        addItemType(0, R.layout.item_book_update)
        addItemType(1, R.layout.item_book_update_date)
        addItemType(2, R.layout.layout_frame)
    }

    override fun convert(helper: BaseViewHolder, item: AdItemEntity) {
        if (helper.itemViewType == 1) {
            // Date headers treat replyCount as seconds; multiplying by 1000 gives the milliseconds
            // millis2String expects, e.g. 1,700,000 becomes 1,700,000,000 ms.
            helper.setText(R.id.tv_time, TimeUtils.millis2String(item.replyCount * 1000, StringUtils.getString(R.string.date_format_dd)))
        } else if (helper.itemViewType == 0) {
            // Update entries show content as the author name and use bookId as the argument of
            // chapter_pos.
            helper.setText(R.id.tv_author, item.content).setText(R.id.tv_book_name, item.title)
                .setText(R.id.tv_chapter, StringUtils.getString(R.string.chapter_pos, item.bookId))
        } else if (helper.itemViewType == 2) {
            val lay = helper.getView<FrameLayout>(R.id.lay)
            if (item.adView == null) {
                item.adView = adPool.acquireAd()
            }
            if (item.adView != null) {
                // Clearing the frame drops an ad left in a recycled holder. Detaching the ad from
                // its old parent is required, because a View with a parent cannot be added
                // elsewhere.
                lay.removeAllViews()
                (item.adView?.parent as? ViewGroup)?.removeView(item.adView)
                lay.addView(item.adView)
            }
        }
    }
}
