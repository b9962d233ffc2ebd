/*
 * Lists draft chapters grouped by chapterType. A section label is placed on the first row and on
 * each row whose type differs from the row above, so the grouping only reads correctly when data
 * is sorted by type. Tapping a row's question tag zeroes that chapter's problem, redraws the list
 * and opens ProblemDialog for that chapterId. findLowWordChapter scans the same data for a short
 * chapter.
 */
package com.dravevia.libros_books.ui.author.adapter

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.ui.dialog.ProblemDialog
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.TimeUtils

class MyChapterDraftAdapter : BaseQuickAdapter<BookChapterBean, BaseViewHolder>(R.layout.item_my_chapter_child_draft) {

    init {
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.tv_question) {
                    val data = data[position]
                    // Zeroing problem before the redraw hides the tag once its explanation has
                    // been opened; only the in-memory item changes.
                    data.problem = 0
                    notifyDataSetChanged()
                    ProblemDialog(mContext, data.chapterId).show()
                }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: BookChapterBean) {
        if(helper.layoutPosition == 0){
            helper.itemView.setPadding (0, ConvertUtils.dp2px(10f), 0, 0)
            // chapterType 0 is labelled draft_change, and any other value is labelled tab_draft.
            if(item.chapterType == 0){
                helper.setText (R.id.tv_label, StringUtils.getString(R.string.draft_change)).setGone(R.id.tv_label, true)
            }else{
                helper.setText (R.id.tv_label, StringUtils.getString(R.string.tab_draft)).setGone(R.id.tv_label, true)
            }
        }else{
            helper.itemView.setPadding (0, 0, 0, 0)
            // Compares with the item just above. For types [0, 0, 1], labels appear on rows 0 and
            // 2 only.
            val bean = data[helper.adapterPosition-1]
            if(item.chapterType == bean.chapterType){
                helper.setGone (R.id.tv_label, false)
            }else{
                helper.setText (R.id.tv_label, if(item.chapterType == 0) StringUtils.getString(R.string.draft_change) else StringUtils.getString(R.string.tab_draft)).setGone(R.id.tv_label, true)
            }
        }
        helper.setText(
            R.id.tv_chapter,
            mContext.resources.getString(R.string.chapter_pos, item.chapter) + " " + item.title
        ).setText(R.id.tv_words, mContext.getString(R.string.count_word, "" + item.wordsCount))
            .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.createTime))
            .setGone(R.id.tv_question, item.problem > 0)
            .setText(
                R.id.tv_question,
                StringUtils.getString(if (item.isOnLine == 2) R.string.draft_state_xiajia else R.string.review_fail)
            )
            .addOnClickListener(R.id.tv_question)
    }


    /**
     * Returns the first chapter before [maxChapter] that has fewer than 4000 words, or -1 if there is none.
     */
    fun findLowWordChapter(maxChapter: Long): Long {
        // Scans in list order, so the result is the first match in data, not the lowest chapter
        // number. For example, chapters [5, 2] with 3000 and 1000 words and maxChapter 6 return 5.
        for (book in 0 until data.size) {
            val chapter = data[book]
            if (chapter.chapter < maxChapter) {
                if (chapter.wordsCount < 4000) {
                    LogUtils.logInfo("${chapter.chapter}=${chapter.wordsCount}")
                    LogUtils.logInfo("CanPublish=============false")
                    return chapter.chapter
                }
            }
        }
        LogUtils.logInfo("CanPublish=============true")
        // Also returned when data is empty.
        return -1
    }

}
