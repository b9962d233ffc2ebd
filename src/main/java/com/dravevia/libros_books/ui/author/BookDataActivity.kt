/*
 * Shows reading statistics for one book, passed in as a serialized BookBean extra. initView reads
 * the book and sets up the duration graph. loadData then asks AuthorDataPresenter for the stats,
 * and the presenter answers through showAuthorInfo, which fills the counters and graph points.
 * loadData reads bookBean, so it depends on initView having run first. Tapping a stat row shows a
 * snackbar explaining it, and selecting a graph point slides a floating label over that point.
 */
package com.dravevia.libros_books.ui.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.SnackbarUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.net.res.ReadingStats
import com.dravevia.libros_books.net.res.ReadingStats2
import com.dravevia.libros_books.ui.author.presenter.AuthorDataPresenter
import com.dravevia.libros_books.ui.author.presenter.AuthorInfoView
import com.dravevia.libros_books.widget.chart.model.GraphPoint

import kotlinx.android.synthetic.main.activity_book_data.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BookDataActivity : BaseActivity<AuthorDataPresenter>(R.layout.activity_book_data), AuthorInfoView {

    /**
     * Assigned only in initView from the "book" extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookBean: BookBean

    companion object {
        /**
         * The "book" key must match the one initView reads back with getSerializableExtra.
         */
        fun start(context: Context, book: BookBean) {
            val intent = Intent(context, BookDataActivity::class.java)
            intent.putExtra("book", book)
            context.startActivity(intent)
        }
    }

    /**
     * Called by the presenter with the loaded stats; every count goes through formatLongCount
     * except the two Double fields handled separately below.
     */
    override fun showAuthorInfo(res: ReadingStats2) {
        tv_collect_now.text = NumberFormatUtils.formatLongCount(res.collectionCount)
        tv_chapter_now.text = NumberFormatUtils.formatLongCount(res.chapterCount)
        tv_words.text = NumberFormatUtils.formatLongCount(res.wordsCount)
        tv_byte.text = NumberFormatUtils.formatLongCount(res.byteCount)
        tv_like_now.text = NumberFormatUtils.formatLongCount(res.loveCount)
        tv_add_booklist_now.text = NumberFormatUtils.formatLongCount(res.bookListCount)
        tv_read_count.text = NumberFormatUtils.formatLongCount(res.readCount)
        tv_collect.text = NumberFormatUtils.formatLongCount(res.historyCollection)
        tv_like.text = NumberFormatUtils.formatLongCount(res.historyLove)
        tv_add_booklist.text = NumberFormatUtils.formatLongCount(res.historyBookList)
        // The Double is shown as its raw toString, so 1.5 prints "1.5", while exactly zero prints
        // "0" instead of "0.0".
        tv_chapter_day.text = res.newChapterDay.takeIf { it != 0.0 }?.toString() ?: "0"
        tv_new_comment.text = NumberFormatUtils.formatLongCount(res.ydBookReply)
        tv_new_score.text = NumberFormatUtils.formatLongCount(res.ydScoreCount)
        tv_new_chapter_comment.text = NumberFormatUtils.formatLongCount(res.ydChapterReply)
        tv_new_paragraph_comment.text = NumberFormatUtils.formatLongCount(res.ydParagraphReply)
        tv_new_add_booklist.text = NumberFormatUtils.formatLongCount(res.ydBookListCount)
        tv_read_chapter.text = res.ydReadChapterCount.takeIf { it != 0.0 }?.toString() ?: "0"
        tv_read_yesterday.text = NumberFormatUtils.formatLongCount(res.ydReadCount)

        val gp = arrayListOf<GraphPoint>()
        // One graph point is built per entry, in list order.
        res.bookReadDuration.forEach {
            // The graph and label are made visible as soon as any entry has a positive duration;
            // nothing here hides them again, so an all-zero list keeps whatever visibility the
            // layout set.
            if (it.duration > 0) {
                lay_point.visibility = View.VISIBLE
                jgraph.visibility = View.VISIBLE
                tv_nodata.visibility = View.GONE
            }
            // Stays empty when the date fails to parse, so that point gets a blank label.
            var time = ""
            try {
                // Incoming dates must match yyyy/MM/dd; the result is reformatted with a resource
                // pattern in the default locale.
                val dt = SimpleDateFormat("yyyy/MM/dd").parse(it.date)
                dt?.let {
                    time = SimpleDateFormat(getString(R.string.date_format_dd_mmm), Locale.getDefault()).format(dt)
                }
            } catch (e: ParseException) {
                // unparsable date leaves the label empty
            }
            // Dividing by 60 twice turns the duration into the hours unit shown with "(h)" in the
            // selection label, e.g. 5400 becomes 1.5; x is passed as 0f for every point.
            val point = GraphPoint(0f, it.duration.toFloat() / 60 / 60, time)
            point.setValueText(NumberFormatUtils.formatFloatCount(point.getValue()))
            gp.add(point)
        }
        // Replaces the placeholder set in initView, even when the list is empty.
        jgraph.setGraphData(gp)
        jgraph.invalidate()
    }

    /**
     * The loading indicator is shown before the request; the results come back asynchronously
     * through showAuthorInfo.
     */
    override fun loadData() {
        showLoading()
        presenter.loadBookDetail(bookBean.bookId)
    }

    /**
     * Each stat row shows its own explanatory string in a snackbar anchored to lay.
     */
    override fun onViewInitialized() {
        lay_collect_now.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_collect_now_b)).show(true)
        }
        lay_chapter_now.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_chapter_now_b)).show(true)
        }
        lay_words.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_words_b)).show(true)
        }
        lay_like_now.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_like_now_b)).show(true)
        }
        lay_add_booklist_now.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_add_booklist_now_b)).show(true)
        }
        lay_read_count.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_read_count_b)).show(true)
        }
        lay_collect.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_collect_b)).show(true)
        }
        lay_like.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_like_b)).show(true)
        }
        lay_add_booklist.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_add_booklist_b)).show(true)
        }
        lay_chapter_day.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dtv_chapter_day_b)).show(true)
        }
        lay_new_comment.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_new_comment_b)).show(true)
        }
        lay_new_score.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_new_score_b)).show(true)
        }
        lay_new_chapter_comment.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_new_chapter_comment_b)).show(true)
        }
        lay_new_paragraph_comment.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_new_paragraph_comment_b)).show(true)
        }
        lay_new_add_booklist.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_new_add_booklist_b)).show(true)
        }
        lay_read_chapter.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_read_chapter_b)).show(true)
        }
        lay_read_yesterday.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_read_yesterday_b)).show(true)
        }
        tv_read.setOnClickListener {
            SnackbarUtils.with(lay).setMessage(getString(R.string.dt_read)).show(true)
        }
    }

    override fun initView() {
        // Throws if the extra is missing or is not a BookBean.
        bookBean = intent.getSerializableExtra("book") as BookBean
        showTitleRes(R.string.title_data)

        val color = Color.parseColor("#25CE99")
        jgraph.setNormalColor(color)
        jgraph.setSelectedMode(1)

        val graphPoints = arrayListOf<GraphPoint>()
        // A single zero point gives the graph data to draw before the presenter responds.
        graphPoints.add(GraphPoint(0f, 0f, ""))
        jgraph.setGraphData(graphPoints)

        // Posted so that it runs after the graph has been laid out.
        jgraph.post {
            jgraph.setAbove(resources.getDimension(R.dimen.dp_10).toInt())
        }

        // These dimensions offset the floating label from the selected point, by h vertically and
        // w horizontally.
        val h = resources.getDimension(R.dimen.dp_20)
        val w = resources.getDimension(R.dimen.dp_35)
        // Called when a graph point is selected; it sets the label text and then animates
        // lay_point toward that point.
        jgraph.setOnDrawSelectedText { px ->
            val point = px.getAnchorPoint()
            LogUtils.logInfo(point.toString())
            tv_point.text = "${px.getValueText()}(h)"
            lay_point.animate().apply {
                // The translate…By calls move by a delta from the current position, so subtracting
                // lay_point.y lands the label h above the anchor point.
                translationYBy(point.y - h - lay_point.y)
                // This centres the label on the anchor and then shifts it by w; for example,
                // anchor x 300, width 100, w 35 and current x 200 give a move of 85.
                translationXBy(point.x - lay_point.width / 2 + w - lay_point.x)
                duration = 200
                start()
            }
        }
    }

    override fun getScreenName(): String = "书籍数据"

    override fun showAuthorBooks(res: ReadingStats) {
    }
}
