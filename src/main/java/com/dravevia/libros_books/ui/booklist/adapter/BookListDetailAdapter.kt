/*
 * Shows the books of a published book list, with cover, rating, optional description, a colored
 * classification label, bookshelf add and remove buttons and a like button. Bookshelf taps are
 * child clicks handled by the host. Like changes go to likeListener along with the holder's
 * adapter position.
 */
package com.dravevia.libros_books.ui.booklist.adapter

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.willy.ratingbar.BaseRatingBar

/**
 * 书单--书单详情的适配器
 */
class BookListDetailAdapter :
    BaseQuickAdapter<BookListItemBean, BaseViewHolder>(R.layout.item_book_list_detail) {
    var likeListener: LikeCallback? = null
    override fun convert(helper: BaseViewHolder, item: BookListItemBean) {


        // Any exception while parsing the item's color string makes the label fall back to col_42
        // instead of failing the bind.
        val classificationColor = try {
            Color.parseColor(item.classificationColor)
        } catch (e: Exception) {
            ColorUtils.getColor(R.color.col_42)
        }
        // lay_desc gets a true flag when either a rating or a description exists. The two
        // bookshelf buttons get opposite flags from isCollection, so only one of them is shown in
        // each row.
        helper.setText(R.id.tv_book_name, item.bookName)
            .setText(R.id.tv_author, item.author)
            .setText(R.id.tv_desc, item.desc)
            .setGone(R.id.tv_desc, item.desc.isNotEmpty())
            .setGone(R.id.lay_desc, item.level > 0f || item.desc.isNotEmpty())
            .setText(R.id.tv_book_classification, item.classification)
            .setTextColor(R.id.tv_book_classification, classificationColor)
            .setGone(R.id.tv_add_bookshelf, !item.isCollection)
            .setGone(R.id.tv_remove_bookshelf, item.isCollection)
            .addOnClickListener(R.id.tv_add_bookshelf, R.id.tv_remove_bookshelf)


        ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
        val ratingBar: BaseRatingBar = helper.getView(R.id.rating_bar)
        ratingBar.rating = item.level.toFloat()
        // A level of zero or less hides the rating bar.
        ratingBar.visibility = if (item.level <= 0f) View.GONE else View.VISIBLE

        val mBtnLike: LikeButton = helper.getView(R.id.btn_like)
        mBtnLike.setLiked(item.isLove)
        mBtnLike.setCount(item.loveCount)
        // Replaced on each bind; adapterPosition is read when the like changes, so it reflects the
        // row's current place, and it counts any header views ahead of the row.
        mBtnLike.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(button: LikeButton, liked: Boolean) {
                likeListener?.onLikeClick(helper.adapterPosition, button)
            }

        })
    }


}
