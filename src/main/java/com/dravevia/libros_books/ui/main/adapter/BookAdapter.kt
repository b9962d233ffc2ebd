/*
 * Binds one BookBean per row of item_book: a rounded cover, text fields, a formatted hot count, a
 * classification tinted with the bean's own color, and an animated badge for winning books. Clicks
 * on the author and classification views are registered as child clicks, so a listener can tell
 * them apart.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

/**
 * 书籍控件
 */
class BookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book) {

    /**
     * Index 0 holds a placeholder so isWinning values 1 to 3 index their badge directly; convert
     * reads this array only inside that range.
     */
    private val winImages = arrayOf(0, R.mipmap.win1, R.mipmap.win2, R.mipmap.win3)

    override fun convert(helper: BaseViewHolder, bookBean: BookBean) {
        // Color.parseColor throws on an empty string, so a missing color falls back to dark grey;
        // the default is written into the bean and stays there.
        if (TextUtils.isEmpty(bookBean.classificationColor)) {
            bookBean.classificationColor = "#464646"
        }
        val bookCover = bookBean.bookCover
        ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
        helper.setText(R.id.tv_book_classification, bookBean.classification)
            .setText(R.id.tv_book_name, bookBean.bookName)
            .setText(R.id.tv_author, bookBean.nickName)
            .setText(R.id.tv_book_desc, bookBean.bookDesc.trim())
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(bookBean.hot))
            .setTextColor(R.id.tv_book_classification, Color.parseColor(bookBean.classificationColor))
            .addOnClickListener(R.id.tv_author, R.id.tv_book_classification)
        // Any other isWinning value clears the badge, so a recycled row never keeps a previous
        // book's GIF.
        if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
            Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
        else
            helper.setImageResource(R.id.iv_gif, 0)
    }
}
