/*
 * Binds UserBean author search results: an avatar, the nickname and a pluralized book count. When
 * setKeyword stores a non-empty keyword, the nickname renders with that query highlighted. Setting
 * the keyword does not rebind rows already on screen, so it affects only later binds.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.util.SearchHighlightUtils

class SearchAuthorAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_search_author) {
    private var keyword: String? = null
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        // Only the first row gets a 10dp top gap; the else branch resets padding because recycled
        // holders keep whatever a previous position set.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(10f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        ImageLoader.loadHeadImage(mContext, item.cover, helper.getView<ImageView>(com.luck.picture.lib.R.id.iv_photo))
        if (!TextUtils.isEmpty(keyword)) helper.setText(R.id.tv_name, SearchHighlightUtils.highlightKeyword(item.nickName, keyword)) else helper.setText(R.id.tv_name, item.nickName)
        // The plural form is chosen from bookCount.toInt(), while the number shown is the long
        // value passed through formatLongCount.
        helper.setText(R.id.tv_book, mContext.resources.getQuantityString(R.plurals.book_count, item.bookCount.toInt(), NumberFormatUtils.formatLongCount(item.bookCount)))
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }
}
