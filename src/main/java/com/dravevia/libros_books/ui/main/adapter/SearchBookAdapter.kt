/*
 * Binds BookBean search results: a rounded cover, a classification tinted with its color, a
 * trimmed description and a hot count. Title and author are highlighted when a keyword is set. The
 * keyword and hotVisible fields are read on every bind, so changing them affects only rows bound
 * afterwards. Taps on the author and the classification arrive as child clicks.
 */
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
     * Because setGone shows the view when its flag is true, the default true keeps the hot count
     * visible.
     */
    private var hotVisible = true
    override fun convert(helper: BaseViewHolder, item: BookBean) {
        // Gives the first row a 10dp top gap and resets the others, since holders are recycled
        // across positions.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        if (TextUtils.isEmpty(item.classificationColor)) {
            // This writes the default back into the bean, so later binds of the same item skip
            // this branch.
            item.classificationColor = "#464646"
        }
        ImageLoader.loadRoundedImage(
            mContext,
            item.bookCover,
            helper.getView<ImageView>(R.id.iv_book_cover)
        )
        helper.setText(R.id.tv_book_classification, item.classification.trim())
            .setText(R.id.tv_book_desc, item.bookDesc.trim())
            .setGone(R.id.tv_book_hot, hotVisible)
            .setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(item.hot))
            .setTextColor(R.id.tv_book_classification, Color.parseColor(item.classificationColor))
            .addOnClickListener(R.id.tv_author, R.id.tv_book_classification)
        // With a keyword, the title goes to the highlighter untrimmed; without one, the title is
        // trimmed and the nickname is shown plain.
        if (!TextUtils.isEmpty(keyword)) helper.setText(R.id.tv_book_name, SearchHighlightUtils.highlightKeyword(item.bookName, keyword))
            .setText(R.id.tv_author, SearchHighlightUtils.highlightKeyword(item.nickName, keyword)) else helper.setText(R.id.tv_book_name, item.bookName.trim())
            .setText(R.id.tv_author, item.nickName)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setHotVisible(hotVisible: Boolean) {
        this.hotVisible = hotVisible
    }
}
