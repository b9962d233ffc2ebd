package com.dravevia.libros_books.ui.main.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.util.SearchHighlightUtils

class SearchBookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_search_book) {
    private var keyword: String? = null
    /**
     * Passed straight to setGone, so true hides the hot count.
     */
    private var hotVisible = true
    override fun convert(helper: BaseViewHolder, item: BookBean) {
        // Padding is reset on every bind because holders are recycled; only the first row gets the
        // top gap.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        // Color.parseColor throws on an empty string; the grey fallback is stored on the item.
        if (TextUtils.isEmpty(item.getClassificationColor())) {
            item.setClassificationColor("#464646")
        }
        ImageLoader.loadRoundedImage(
            mContext,
            item.getBookCover(),
            helper.getView<ImageView>(R.id.iv_book_cover)
        )
        helper.setText(R.id.tv_book_classification, item.getClassification().trim())
            .setText(R.id.tv_book_desc, item.getBookDesc().trim())
            .setGone(R.id.tv_book_hot, hotVisible)
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(item.getHot()))
            .setTextColor(R.id.tv_book_classification, Color.parseColor(item.getClassificationColor()))
            .addOnClickListener(R.id.tv_author, R.id.tv_book_classification)
        // Without a keyword the book name is trimmed; the highlighted path passes it as is.
        if (!TextUtils.isEmpty(keyword)) helper.setText(R.id.tv_book_name, SearchHighlightUtils.highlightKeyword(item.getBookName(), keyword))
            .setText(R.id.tv_author, SearchHighlightUtils.highlightKeyword(item.getNickName(), keyword)) else helper.setText(R.id.tv_book_name, item.getBookName().trim())
            .setText(R.id.tv_author, item.getNickName())
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * Takes effect on the next bind only; rows already shown keep their state.
     */
    fun setHotVisible(hotVisible: Boolean) {
        this.hotVisible = hotVisible
    }
}
