/*
 * Binds a BookBean into the item_book_recommend row: rounded cover, name, author and
 * classification on one line, description, up to three label chips and a winning badge. The label
 * views are recycled with the row, so every bind sets the visibility of all three chips, not only
 * the ones that get text.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader

class BookRecommendAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_recommend) {

    /**
     * Slot 0 is a placeholder; isWinning 1 to 3 picks win1 to win3.
     */
    private val winImages = arrayOf(0, R.mipmap.win1, R.mipmap.win2, R.mipmap.win3)

    override fun convert(helper: BaseViewHolder, bookBean: BookBean) {
        val bookCover = bookBean.bookCover
        ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
        helper.setText(R.id.tv_book_name, bookBean.bookName)
            .setText(R.id.tv_author, bookBean.nickName + " \u00b7 " + bookBean.classification)
            .setText(R.id.tv_book_desc, bookBean.bookDesc)

        val tv_label1 = helper.getView<TextView>(R.id.tv_label_1)
        val tv_label2 = helper.getView<TextView>(R.id.tv_label_2)
        val tv_label3 = helper.getView<TextView>(R.id.tv_label_3)

        var label1 = false
        var label2 = false
        var label3 = false
        // Labels beyond the third are ignored. With two labels, chips one and two get text, and
        // chip three is hidden but keeps whatever text an earlier bind left in it.
        if (bookBean.labelList.size >= 1) {
            tv_label1.text = bookBean.labelList[0].lable
            label1 = true
            if (bookBean.labelList.size >= 2) {
                tv_label2.text = bookBean.labelList[1].lable
                label2 = true
                if (bookBean.labelList.size >= 3) {
                    tv_label3.text = bookBean.labelList[2].lable
                    label3 = true
                }
            }
        }
        tv_label1.visibility = if (label1) View.VISIBLE else View.GONE
        tv_label2.visibility = if (label2) View.VISIBLE else View.GONE
        tv_label3.visibility = if (label3) View.VISIBLE else View.GONE

        // Outside 1 to 3 the badge is cleared, so a reused row drops an old GIF.
        if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
            Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
        else
            helper.setImageResource(R.id.iv_gif, 0)
    }
}
