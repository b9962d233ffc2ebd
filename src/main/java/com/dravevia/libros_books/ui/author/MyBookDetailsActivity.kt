/*
 * Shows one of the user's own books as three swipeable tabs for drafts, reviews and book settings.
 * The toolbar above them has two icons that open the book's data screen and its published chapter
 * list. The book arrives as a serializable "book" extra, as Launcher.start sends it, and initView
 * reads it first because the toolbar callbacks and all three fragments depend on it. A guide
 * overlay then points at both toolbar icons, and a preferences flag keeps it from appearing again.
 */
package com.dravevia.libros_books.ui.author

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.dylanc.loadinghelper.ViewType
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.adapter.HeaderTabAdapter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.widget.guide.GuideOverlay
import com.dravevia.libros_books.widget.guide.model.GuideOffset
import com.dravevia.libros_books.widget.guide.model.HighlightOptions
import com.dravevia.libros_books.widget.guide.shape.HighlightShape
import kotlinx.android.synthetic.main.layout_vp.*

class MyBookDetailsActivity : BaseActivity<EmptyPresenter>(R.layout.layout_vp) {
    companion object Launcher {
        fun start(
            context: Context,
            bookBean: BookBean,
        ) {
            val intent = Intent(context, MyBookDetailsActivity::class.java).apply {
                putExtra("book", bookBean)
                // With CLEAR_TOP, any activities above an existing instance of this screen in the
                // task are cleared when it is started again.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    private val title = "我的书籍详情"
    override fun getScreenName(): String {
        return title
    }

    // Assigned at the start of initView; reading it before that throws.
    private lateinit var bookBean: BookBean

    // Shows the writing guide overlay only the first time
    private fun showWritingTip() {
        if (SPUtils.getInstance().getBoolean("tip_writing")) return
        lay_tip.visibility = View.VISIBLE
        val overlay = GuideOverlay.with(this)
        overlay.setBackgroundColor(0xA0000000.toInt())
        overlay.addHighlights(
            HighlightOptions.Builder().apply {
                setViewId(R.id.tb_iv_right)
                setLayoutId(R.layout.tip_writing_1)
                setShape(HighlightShape(0f))
                setMode(3)
                setOffset(GuideOffset(0, 0, 50, 0))
            }.build()
        )
        overlay.addHighlights(
            HighlightOptions.Builder().apply {
                setViewId(R.id.tb_iv_right2)
                setLayoutId(R.layout.tip_writing_2)
                setShape(HighlightShape(0f))
                setMode(3)
                setOffset(GuideOffset(0, 0, 50, 0))
            }.build()
        )
        overlay.show()

        // The flag is written as soon as the overlay is shown, not when it is dismissed, so
        // leaving in the middle of the guide still suppresses it next time.
        SPUtils.getInstance().put("tip_writing", true)
    }

    override fun initView() {
        // The intent must carry a BookBean under "book"; otherwise this cast fails and the screen
        // cannot be set up.
        bookBean = intent.getSerializableExtra("book") as BookBean
        val helper = loadingHelper
        helper.register(
            ViewType.TITLE, ToolbarAdapter(
                getString(R.string.book_details),
                R.mipmap.ic_bar_book_data, {
                    BookDataActivity.start(this, bookBean)
                },
                R.mipmap.ic_bar_catalog, {
                    ChapterPublishedListActivity.start(this, bookBean)
                },
            )
        )
        helper.register("tab", HeaderTabAdapter())
        helper.setDecorHeader(ViewType.TITLE, "tab")
        // Tab labels must stay in the same order as the fragments added below, because the
        // indicator and the pager are matched by index.
        val names = arrayOf(
            R.string.tab_chapter,
            R.string.tab_shenhe,
            R.string.book_info,
        )
        val fragments = mutableListOf<Fragment>()
        fragments.add(MyDraftListFragment.newInstance(bookBean))
        fragments.add(MyReviewListFragment.create(bookBean))
        fragments.add(BookSettingFragment.newInstance(bookBean))
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments, false)
        PagerIndicatorBinder.bind(vp, indicator, names, true)

        showWritingTip()
    }

    // Left empty; all setup happens in initView.
    override fun loadData() {

    }
}
