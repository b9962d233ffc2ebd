/*
 * Shows a reply screen for a comment notice and sends the typed reply. initView reads the
 * NoticeBean from the launching intent, and loadData fills the header, the quoted earlier comment
 * and the other user's comment from it. The send button packs the text and the notice ids into a
 * ReadingRecord and hands it to the presenter. When the presenter calls showReply, the screen
 * closes.
 */
package com.dravevia.libros_books.ui.notice

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.ui.notice.presenter.ReplyCommentPresenter
import com.dravevia.libros_books.ui.notice.presenter.ReplyCommentView
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.ReplyEditText

class ReplyCommentActivity :
    BaseActivity<ReplyCommentPresenter>(com.dravevia.bookista.R.layout.activity_reply_comment),
    ReplyCommentView {

    /**
     * Lateinit and only set in initView, so loadData and the send click need initView to have run
     * first.
     */
    private lateinit var noticeBean: NoticeBean

    override fun getScreenName(): String = "通知-回复评论"

    override fun showReply(response: ReadingDetailBean) {
        // The response body is not read; any reply callback just closes the screen.
        finish()
    }

    override fun loadData() {
        findViewById<TextView>(R.id.tv_book_name).text = "#${noticeBean.bookname}  ${
            getString(
                com.dravevia.bookista.R.string.chapter_pos,
                noticeBean.chapter.toInt()
            )
        }"
        findViewById<TextView>(R.id.tv_nick_name).text = noticeBean.nickname
        findViewById<TextView>(R.id.tv_time).text =
            TimeUtils.formatTimeString(this, noticeBean.time)
        ImageLoader.loadImage(this, noticeBean.cover, findViewById<ImageView>(R.id.iv_photo))

        // TextUtils.isEmpty is true for null or "", so a notice without a target nickname hides
        // the whole quoted block.
        if (TextUtils.isEmpty(noticeBean.tarnickname)) findViewById<LinearLayout>(R.id.lay_head).visibility =
            View.GONE
        else {
            //我的内容
            val meContent = "@${noticeBean.tarnickname}:${noticeBean.mycontent}"
            val styledText = SpannableString(meContent)
            val col = ColorUtils.getColor(com.dravevia.bookista.R.color.col_at)
            // Only the "@name" prefix is colored: for tarnickname "Ann" the span runs from 0 to 4,
            // covering "@Ann" and leaving the ":" and the content plain.
            styledText.setSpan(
                ForegroundColorSpan(col),
                0,
                "@${noticeBean.tarnickname}".length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            findViewById<TextView>(R.id.tv_content_my).text = styledText

        }
        //别人的内容
        val atName = "@${UserSession.getCurrentUser().nickName}"
        val meContent = "$atName:${noticeBean.content}"
        val styledText = SpannableString(meContent)
        val col = ColorUtils.getColor(com.dravevia.bookista.R.color.col_at)
        styledText.setSpan(
            ForegroundColorSpan(col),
            0,
            atName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_content).text = styledText
    }

    override fun onViewInitialized() {
        findViewById<ImageView>(R.id.iv_send).setOnClickListener {
            val text = findViewById<ReplyEditText>(R.id.edit_content).text.toString().trim()
            // Blank or whitespace-only input sends nothing and shows no loading.
            if (text.isEmpty()) return@setOnClickListener
            // The notice's bookid, replyid, chapterid and paragraph go into readDuration,
            // wordTotal, chapterTotal and updateTime as they stand.
            val record = ReadingRecord().apply {
                readDuration = noticeBean.bookid
                wordTotal = noticeBean.replyid
                chapterTotal = noticeBean.chapterid
                updateTime = noticeBean.paragraph
                description = text
            }
            showLoading()
            presenter.sendReply(record)

        }
    }

    override fun initView() {
        showTitle(getString(com.dravevia.bookista.R.string.reply))
        // This key must match the "bean" key used by start.
        noticeBean = intent.getSerializableExtra("bean") as NoticeBean
    }

    companion object Launcher {

        fun start(context: Context, noticeBean: NoticeBean) {
            val intent = Intent(context, ReplyCommentActivity::class.java).putExtra("bean", noticeBean)
            context.startActivity(intent)
        }
    }

}
