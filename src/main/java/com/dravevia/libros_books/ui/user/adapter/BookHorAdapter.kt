/*
 * Binds books into a grid of equal-width cells, sizing each cover from the screen width and the
 * column count given to the constructor. The size is worked out on the first bind and then reused
 * for every later item.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader

class BookHorAdapter(private val columns: Int) : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_author) {

    /**
     * Both values stay 0 until the first bind, and itemHeight == 0 marks them as not yet computed.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    override fun convert(helper: BaseViewHolder, item: BookBean) {

        // Cover size is computed once from the screen width and the column count
        if (itemHeight == 0) {
            val screenWidth = ScreenUtils.getScreenWidth()
            val horizontalPadding = mContext.resources.getDimension(R.dimen.dp_15)
            // The padding is counted columns + 1 times, for the gaps between and around the cells;
            // columns must be above zero. Example: a 1080 px screen, a 45 px dimen and 3 columns
            // give (1080 - 180) / 3 = 300.
            itemWidth = ((screenWidth - horizontalPadding * (columns + 1)) / columns).toInt()
            // The height is integer-divided before it is multiplied, giving a 3:4 ratio rounded
            // down. Example: a width of 300 gives 400, and a width of 301 also gives 400.
            itemHeight = itemWidth / 3 * 4
        }

        val imgBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val layoutParams = imgBookCover.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        imgBookCover.layoutParams = layoutParams

        ImageLoader.loadRoundedImage(mContext, item.bookCover, imgBookCover)

        helper.setText(R.id.tv_book_name, item.bookName)
    }

}
