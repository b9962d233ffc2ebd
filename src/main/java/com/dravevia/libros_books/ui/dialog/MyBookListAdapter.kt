/*
 * Each BookListBean is bound to a simple row: the title text, plus a selection mark whose
 * visibility follows the item's isBookIn flag.
 */
package com.dravevia.libros_books.ui.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListBean

class MyBookListAdapter : BaseQuickAdapter<BookListBean, BaseViewHolder>(R.layout.item_my_book_list_simple) {
    override fun convert(helper: BaseViewHolder,item: BookListBean) {
        helper.setText(R.id.tv_title, item.title)
                .setGone(R.id.iv_selected, item.isBookIn)
    }

}
