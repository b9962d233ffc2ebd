/*
 * List adapter for TalkPost items in the item_talk_top layout; TalkDetailPresenter fills it with a
 * topic's pinned posts on refresh.
 */
package com.dravevia.libros_books.ui.talk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.TalkPost

class TalkPostTopAdapter : BaseQuickAdapter<TalkPost, BaseViewHolder>(R.layout.item_talk_top) {
    override fun convert(helper: BaseViewHolder, item: TalkPost) {

    }
}
