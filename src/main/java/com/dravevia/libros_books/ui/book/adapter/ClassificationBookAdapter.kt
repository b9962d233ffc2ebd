/*
 * Shows BookBean rows with a rounded cover, title, author, description and formatted hot count.
 * Books with a winning rank of 1 to 3 also get an animated badge. Author taps go to the adapter's
 * child-click listener.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

/**
 * Libros_books
 * 类描述：分类书籍列表 adapter
 */

class ClassificationBookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_classification_book) {

    /**
     * Index 0 is a placeholder, so isWinning indexes the array directly; for example, isWinning 2
     * selects win2.
     */
    private val winningIcons = arrayOf(0, R.mipmap.win1, R.mipmap.win2, R.mipmap.win3)


    override fun convert(helper: BaseViewHolder, bookBean: BookBean) {
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        ImageLoader.loadRoundedImage(mContext, bookBean.bookCover, ivBookCover)
        helper.setText(R.id.tv_book_name, bookBean.bookName)
            .setText(R.id.tv_author, bookBean.nickName)
            .setText(R.id.tv_book_desc, bookBean.bookDesc.trim())
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(bookBean.hot))
            .addOnClickListener(R.id.tv_author)

        if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning) {
            Glide.with(mContext).asGif().load(winningIcons[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
        } else {
            // Ranks outside 1 to 3 clear the badge, so a recycled row does not keep a previous
            // book's icon.
            helper.setImageResource(R.id.iv_gif, 0)
        }
    }

}
