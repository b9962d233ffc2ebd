/*
 * Shows a notice in a centered popup: cover image, formatted time, content, nickname and book
 * name. Confirm builds a Discussion from the notice's book and reply ids, opens
 * DiscussionDetailsActivity with it and closes. Cancel only closes.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.bookista.R as LibrosR
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.ui.book.DiscussionDetailsActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class DiscussionDialog(context: Context, private val noticeBean: NoticeBean) :CenterPopupView(context) {

    fun showDialog() {
        // isDestroyOnDismiss(true) makes XPopup release the popup after dismissal, so each
        // instance is meant to be shown once.
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_discussion
    }

    override fun onCreate() {
        super.onCreate()
        ImageLoader.loadImage(context,noticeBean.cover,findViewById(LibrosR.id.iv_photo))
        findViewById<TextView>(LibrosR.id.tv_time).text = TimeUtils.formatTimeString(context,noticeBean.time)
        findViewById<TextView>(LibrosR.id.tv_content).text = noticeBean.content
        findViewById<TextView>(LibrosR.id.tv_nick_name).text = noticeBean.nickname
        // The book name is shown with a leading '#', for example "#Title".
        findViewById<TextView>(LibrosR.id.tv_book_name).text = "#${noticeBean.bookname}"

        findViewById<TextView>(LibrosR.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(LibrosR.id.tv_confirm).setOnClickListener {
            // Only bookId and id are filled in. Id takes the notice's replyid, so the details
            // screen opens on that reply's discussion.
            val discussion = Discussion()
            discussion.bookId = noticeBean.bookid
            discussion.id = noticeBean.replyid
            DiscussionDetailsActivity.start(context,discussion)
            dismiss()
        }
    }
}
