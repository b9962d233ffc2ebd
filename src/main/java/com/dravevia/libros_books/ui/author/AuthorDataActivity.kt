/*
 * Shows an author's reading statistics as counters and as a line graph of daily reading time.
 * loadData asks the presenter for the figures, and the presenter answers through the
 * AuthorInfoView callbacks. showAuthorBooks fills the text views and replaces the graph data.
 * initView must have prepared the graph before that, with a placeholder point and a listener that
 * moves a floating value label onto whichever point is selected. onViewInitialized gives each
 * statistic tile a click that explains the figure in a snackbar anchored on lay.
 */
package com.dravevia.libros_books.ui.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.SnackbarUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.net.res.ReadingStats
import com.dravevia.libros_books.net.res.ReadingStats2
import com.dravevia.libros_books.ui.author.presenter.AuthorDataPresenter
import com.dravevia.libros_books.ui.author.presenter.AuthorInfoView
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.widget.chart.model.GraphPoint
import com.dravevia.libros_books.widget.jgraph.graph.JcoolGraph
import kotlinx.android.synthetic.main.activity_author_data.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 作者书籍数据
 */
class AuthorDataActivity : BaseActivity<AuthorDataPresenter>(R.layout.activity_author_data), AuthorInfoView {
    
    override fun getScreenName(): String = "作者书籍数据"
    
    /**
     * The status bar is switched to light mode before the request, so the screen styling does not
     * wait on the presenter's response.
     */
    override fun loadData() {
        StatusBarHelper.setLightStatusBar(this, true)
        presenter.loadAuthorData()
    }
    
    /**
     * Every tile shares one pattern: a click builds a snackbar on lay with the string resource
     * named after that tile and shows it, so adding a tile means adding one more block of the same
     * shape.
     */
    override fun onViewInitialized() {
        lay_book.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_book))
            snackbar.show(true)
        }
        lay_follow.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_follow))
            snackbar.show(true)
        }
        lay_collect.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_collect))
            snackbar.show(true)
        }
        lay_follow_now.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_follow_now))
            snackbar.show(true)
        }
        lay_collect_now.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_collect_now))
            snackbar.show(true)
        }
        lay_read_count.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_read_count))
            snackbar.show(true)
        }
        lay_post_create.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_post_create))
            snackbar.show(true)
        }
        lay_book_create.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_book_create))
            snackbar.show(true)
        }
        lay_chapter_create.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_chapter_create))
            snackbar.show(true)
        }
        lay_book_comment.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_book_comment))
            snackbar.show(true)
        }
        lay_chapter_comment.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_chapter_comment))
            snackbar.show(true)
        }
        lay_paragraph_comment.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_paragraph_comment))
            snackbar.show(true)
        }
        lay_score.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_score))
            snackbar.show(true)
        }
        lay_score_comment.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_score_comment))
            snackbar.show(true)
        }
        lay_booklist.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_booklist))
            snackbar.show(true)
        }
        tv_read.setOnClickListener {
            val snackbar = SnackbarUtils.with(lay)
            snackbar.setMessage(getString(R.string.dt_read))
            snackbar.show(true)
        }
    }
    
    /**
     * Sets up the graph once; its data is replaced later by showAuthorBooks.
     */
    override fun initView() {
        showTitleRes(R.string.title_data)
        val color = Color.parseColor("#25CE99")
        jgraph.setNormalColor(color)
        jgraph.setSelectedMode(1)
        // A single zero point gives the graph data to draw before the statistics arrive.
        jgraph.setGraphData(arrayListOf(GraphPoint(0f, 0f, "")))
        // Posting defers setAbove until the graph has been laid out; the dimension is in pixels
        // and is truncated to Int.
        jgraph.post { jgraph.setAbove(resources.getDimension(R.dimen.dp_10).toInt()) }
        // Both offsets are pixel values read once here and captured by the listener below.
        val offsetY = resources.getDimension(R.dimen.dp_20)
        val offsetX = resources.getDimension(R.dimen.dp_35)
        jgraph.setOnDrawSelectedText(object : JcoolGraph.OnDrawSelectedTextListener {
            override fun onDrawSelectedText(point: GraphPoint) {
                val anchor = point.getAnchorPoint()
                LogUtils.logInfo(anchor.toString())
                // The "(h)" suffix matches the hour values built in showAuthorBooks. The animation
                // moves by the difference between target and current position: for anchor.x 300, a
                // label 80 wide, offsetX 105 and lay_point.x 200, X moves by 300 - 40 + 105 - 200
                // = 165.
                tv_point.text = "${point.getValueText()}(h)"
                // Move the value label next to the selected point
                lay_point
                    .animate()
                    .translationYBy(anchor.y - offsetY - lay_point.y)
                    .translationXBy(anchor.x - lay_point.width / 2 + offsetX - lay_point.x)
                    .setDuration(200L)
                    .start()
            }
        })
    }
    
    /**
     * Fills every counter from the response, then rebuilds the graph from bookReadDuration.
     */
    override fun showAuthorBooks(res: ReadingStats) {
        tv_book.text = NumberFormatUtils.formatLongCount(res.booksCount)
        tv_follow.text = NumberFormatUtils.formatLongCount(res.followerCount)
        tv_collect.text = NumberFormatUtils.formatLongCount(res.collectionCount)
        tv_follow_now.text = NumberFormatUtils.formatLongCount(res.nowFollowerCount)
        tv_collect_now.text = NumberFormatUtils.formatLongCount(res.nowCollectionCount)
        tv_read_count.text = NumberFormatUtils.formatLongCount(res.readCount)
        // These day figures are Doubles: exactly 0.0 is shown as "0" rather than "0.0", and any
        // other value uses toString, so 1.5 shows as "1.5".
        tv_post_create.text = if (res.dynamicDay == 0.0) "0" else res.dynamicDay.toString()
        tv_book_create.text = if (res.newBookDay == 0.0) "0" else res.newBookDay.toString()
        tv_chapter_create.text = if (res.newChapterDay == 0.0) "0" else res.newChapterDay.toString()
        tv_book_comment.text = NumberFormatUtils.formatLongCount(res.bookReply)
        tv_chapter_comment.text = NumberFormatUtils.formatLongCount(res.chapterReply)
        tv_paragraph_comment.text = NumberFormatUtils.formatLongCount(res.paragraphReply)
        tv_score.text = NumberFormatUtils.formatLongCount(res.scoreCount)
        tv_score_comment.text = NumberFormatUtils.formatLongCount(res.scoreContextCount)
        tv_booklist.text = NumberFormatUtils.formatLongCount(res.bookListCount)
        // A fresh list is built so the placeholder point from initView is dropped entirely.
        val newData = arrayListOf<GraphPoint>()
        res.bookReadDuration.forEach {
            // The graph and label are made visible, and the no-data text hidden, only when some
            // entry has a positive duration. This method never hides them again, so an empty or
            // all-zero list leaves the visibility as it was.
            if (it.duration > 0L) {
                lay_point.visibility = View.VISIBLE
                jgraph.visibility = View.VISIBLE
                tv_nodata.visibility = View.GONE
            }
            // Dates arrive as "yyyy/MM/dd" and are reformatted with the pattern from string
            // resources in the default locale; a date that fails to parse gets an empty label
            // instead of aborting the loop.
            val date = try {
                val parsed = SimpleDateFormat("yyyy/MM/dd").parse(it.date)
                SimpleDateFormat(getString(R.string.date_format_dd_mmm), Locale.getDefault()).format(parsed)
            } catch (e: ParseException) {
                ""
            }
            // Duration in seconds shown as hours
            val point = GraphPoint(0f, (it.duration) / 60f / 60f, date)
            // Durations are in seconds and divided down to hours, so 5400 becomes 1.5 before being
            // formatted into the label text.
            point.setValueText(NumberFormatUtils.formatFloatCount(point.getValue()))
            newData.add(point)
        }
        // The new points replace the old data, and invalidate forces a redraw.
        jgraph.setGraphData(newData)
        jgraph.invalidate()
    }
    
    companion object {
        /**
         * Launches the screen with no extras; the activity loads everything itself in loadData.
         */
        fun start(context: Context) {
            val starter = Intent(context, AuthorDataActivity::class.java)
            context.startActivity(starter)
        }
    }
    
    override fun showAuthorInfo(res: ReadingStats2) {
    }
    
}
