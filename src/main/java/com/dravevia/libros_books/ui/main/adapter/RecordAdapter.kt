/*
 * Shows each search-history string in the search-record chip layout, with taps on the text
 * delivered as child clicks.
 */
package com.dravevia.libros_books.ui.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R

class RecordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_record) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, item).addOnClickListener(R.id.tv_name)
    }
}
