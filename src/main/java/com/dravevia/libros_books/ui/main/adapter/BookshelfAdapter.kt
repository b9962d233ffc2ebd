/*
 * Fills a three-column bookshelf grid from BookBean items: type 0 rows show a cover, name, read
 * percentage and a read-only progress bar, and type 2 is the add-book tile. Every cover, including
 * the add tile, gets one cached size computed from the screen width on the first bind.
 * updateRecommendProgress changes the progress stored on a recommended bean and redraws the list.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader

/**
 * 书籍控件
 */
class BookshelfAdapter : BaseMultiItemQuickAdapter<BookBean, BaseViewHolder>(null) {

    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    init {
        addItemType(0, R.layout.item_bookshelf)
        addItemType(2, R.layout.item_bookshelf_add)
    }

    override fun convert(helper: BaseViewHolder, item: BookBean) {
        // Three covers per row, 3:4 aspect ratio
        if (itemHeight == 0) {
            val padding = mContext.resources.getDimension(R.dimen.dp_60)
            val screenWidth = (ScreenUtils.getScreenWidth() - padding).toInt()
            itemWidth = screenWidth / 3
            // If ScreenUtils.getScreenWidth() is 1080 and dp_60 is 180px, width is (1080 - 180) / 3 = 300 and height is
            // 300 / 3 * 4 = 400.
            itemHeight = itemWidth / 3 * 4
        }
        val ivCover: ImageView
        // The add tile has no text or progress views, so it is only sized and padded.
        if (helper.itemViewType == 2) {
            ivCover = helper.getView(R.id.iv_add_book)
        } else {
            ivCover = helper.getView(R.id.iv_book_cover)
            helper.setText(R.id.tv_book_name, item.bookName)
                .setText(R.id.tv_read_progress, item.readingProgress.toString() + "%")
            val readProgress = helper.getView<SeekBar>(R.id.sb_read_progress)
            // A book with no chapters shows an empty bar and loads its cover with the extra true
            // argument; otherwise readingProgress is both printed with a percent sign and used as
            // the bar's progress.
            if (item.chapterCount <= 0) {
                readProgress.progress = 0
                ImageLoader.loadRoundedImage(mContext, item.bookCover, ivCover, 0, true)
            } else {
                ImageLoader.loadRoundedImage(mContext, item.bookCover, ivCover, 0)
                readProgress.progress = item.readingProgress.toInt()
            }
            // Disabled so the bar only displays progress and cannot be dragged.
            readProgress.isEnabled = false
            helper.setGone(R.id.tv_tag_new, item.isUpdate)
        }
        // Both layouts must place the cover in a RelativeLayout, or this cast throws.
        val lp = ivCover.layoutParams as RelativeLayout.LayoutParams
        lp.width = itemWidth
        lp.height = itemHeight
        ivCover.layoutParams = lp

        val layBook = helper.getView<LinearLayout>(R.id.lay_book)
        // Positions 0, 3, 6 get end padding of dp_7, positions 1, 4, 7 get start padding, and 2,
        // 5, 8 get none.
        if (helper.layoutPosition % 3 == 0) {
            layBook.setPaddingRelative(0, 0, mContext.resources.getDimension(R.dimen.dp_7).toInt(), 0)
        } else if ((helper.layoutPosition + 2) % 3 == 0) {
            layBook.setPaddingRelative(mContext.resources.getDimension(R.dimen.dp_7).toInt(), 0, 0, 0)
        } else {
            layBook.setPaddingRelative(0, 0, 0, 0)
        }
    }

    /**
     * Sets readingProgress on the first bean whose recommendType is 0, refreshes every row, and
     * returns the cover ImageView that getViewByPosition finds at the loop counter, which counts
     * from 1; returns null when no bean matches or no view is found.
     */
    fun updateRecommendProgress(progress: Long) : ImageView? {
        var pos = 0
        for (bean in getData()) {
            pos++
            if (bean.recommendType == 0) {
                bean.readingProgress = progress
                notifyDataSetChanged()
                return getViewByPosition(pos, R.id.iv_book_cover) as ImageView?
            }
        }
        return null
    }
}
