/*
 * Abstract adapter for discussion reply rows showing a nickname, content, relative time and
 * avatar. Subclasses decide what reporting a reply does by implementing reportItem.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * 类描述：讨论回复列表adapter
 */
abstract class DiscussionReplyAdapter : BaseQuickAdapter<Discussion, BaseViewHolder>(R.layout.item_discussion_reply) {


    override fun convert(helper: BaseViewHolder, item: Discussion) {
        helper.setText(R.id.tv_nick, item.nickName)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
            .addOnClickListener(R.id.iv_more, R.id.iv_photo)

        ImageLoader.loadImage(mContext, item.cover, helper.getView(R.id.iv_photo))

        // A popup builder is made on each bind, tied to this row's item view, and reused for every
        // long press on it.
        val builder = XPopup.Builder(mContext)
            .hasShadowBg(false)
            .watchView(helper.itemView)
        helper.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                builder.asAttachList(arrayOf(mContext.resources.getString(R.string.report)), null, object : OnSelectListener {
                    override fun onSelect(position: Int, text: String?) {
                        // The menu has only one entry, so any selection reports this row's item.
                        reportItem(item)
                    }
                }).show()

                return true
            }
        })
    }

    abstract fun reportItem(discussion: Discussion)
}
