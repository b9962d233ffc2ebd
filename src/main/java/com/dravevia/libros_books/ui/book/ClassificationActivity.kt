/*
 * Shows the books of one category, with a horizontal category strip and three sort tabs in a
 * header that scrolls as the list's first item, plus a floating header that slides in once that
 * item leaves view. The presenter holds both adapters, the selected category id and the sort. This
 * activity wires views and clicks to the presenter and receives its results through showBookStatus
 * and showBookList. loadData shows a spinner and requests categories. Refresh and load-more call
 * resetAndLoad and loadBooks. A category returned by the tags screen arrives in onActivityResult,
 * which selects it and scrolls the strip to it.
 */
package com.dravevia.libros_books.ui.book

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.ui.book.presenter.BookListResultView
import com.dravevia.libros_books.ui.book.presenter.ClassificationPresenter
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.finishLoadMore
import kotlinx.android.synthetic.main.activity_book_classification.*
import org.jetbrains.anko.startActivity

/**
 * 书籍分类
 */
class ClassificationActivity : BaseActivity<ClassificationPresenter>(R.layout.activity_book_classification), BookListResultView {

    companion object {
        /**
         * Passes the category id as the "id" extra; initView reads it back with the same key, so
         * the default 0 and a missing extra give the same selection.
         */
        fun launch(context: Context, id: Long = 0) = context.startActivity<ClassificationActivity>("id" to id)
    }

    /**
     * Assigned in initView; showBookStatus, onActivityResult and the listeners set in
     * onViewInitialized dereference it, so they depend on initView having run first.
     */
    private lateinit var headerView: HeaderView
    override fun initView() {
        showTitleRes(R.string.book_classify)

        // The preselected category is set on the adapter before the adapter is bound to the strip
        // below.
        presenter.classificationAdapter.selectedId = intent.getLongExtra("id", 0)

        // View elevation exists only from API 21, so older devices skip this and keep their
        // toolbar as it is.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            lay_toolbar.elevation = 0F
        }

        headerView = HeaderView(this)
        headerView.recHeader.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The strip shows the presenter's category adapter, so selection state lives in that
        // adapter rather than in this activity.
        presenter.classificationAdapter.bindToRecyclerView(headerView.recHeader)

        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.bookAdapter
        presenter.bookAdapter.setHeaderViewAsFlow(true)
        // The header becomes position 0 of the list; the scroll listener below treats position 0
        // being first visible as the header still being on screen.
        presenter.bookAdapter.addHeaderView(headerView.view)
    }

    override fun loadData() {
        showLoading()
        presenter.loadClassifications()
    }

    /**
     * The floating title and the in-list count come from the same item; the format resource
     * receives the count first and the new-book count second, for example 120 and 5.
     */
    override fun showBookStatus(item: HobbyItem) {
        tv_header_1.text = item.name
        headerView.countView.text = getString(R.string.book_class_count_d_d, item.count, item.newBookCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result that carries data for request code 274 is handled; a result without an
        // "id" extra selects category 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 274 && data != null) {
            val id = data.getLongExtra("id", 0)
            presenter.selectClassification(id)

            // Scrolls the strip to the first item whose id equals the adapter's selectedId after
            // selectClassification, and the return leaves the whole method; with no match nothing
            // scrolls. Each item is cast to HobbyItem, so any other type would throw.
            presenter.classificationAdapter.data.forEachIndexed { index, any ->
                val classItem = any as HobbyItem
                if (presenter.classificationAdapter.selectedId == classItem.id) {
                    headerView.recHeader.scrollToPosition(index)
                    return
                }
            }
        }
    }
    override fun getScreenName(): String = "书籍分类"

    override fun onViewInitialized() {

        // Both callbacks end in showBookList, which closes whichever refresh-layout state is open.
        refresh_layout.setOnRefreshListener {
            presenter.resetAndLoad()
        }
        refresh_layout.setOnLoadMoreListener {
            presenter.loadBooks()
        }
        presenter.bookAdapter.setOnItemClickListener { _, _, position ->
            val item = presenter.bookAdapter.getItem(position) ?: return@setOnItemClickListener
            BookDetailsActivity.start(this, item)
        }
        presenter.bookAdapter.setOnItemChildClickListener { _, view, position ->
            val item = presenter.bookAdapter.getItem(position) ?: return@setOnItemChildClickListener
            // Only the author label is handled: a UserBean is filled from the book's author fields
            // and opens that user's home screen.
            when (view.id) {
                R.id.tv_author -> {
                    val user = UserBean()
                    user.account = item.account
                    user.nickName = item.nickName
                    user.cover = item.cover
                    user.isAuthor = item.isAuthor
                    UserHomeActivity.start(this, user)
                }
            }
        }

        headerView.moreIcon.setOnClickListener {
            // Passes the current selection so the tags screen can start from it.
            ClassificationTagsActivity.start(this, presenter.classificationAdapter.selectedId)
            AnalyticsTracker.trackEvent(EventTag.class_all)
        }

        // Each of the three tab handlers restyles all three tabs: the chosen one gets red text,
        // the comment background and bold type, the others get col_42, no background and default
        // type. It then sets the sort, reloads and copies the tab label to the floating header.
        headerView.hotView.setOnClickListener {
            headerView.hotView.setTextColor(ColorUtils.getColor(R.color.col_red))
            headerView.hotView.setBackgroundResource(R.drawable.bg_read_comment_day)
            headerView.hotView.typeface = Typeface.DEFAULT_BOLD

            headerView.newView.typeface = Typeface.DEFAULT
            headerView.updateView.typeface = Typeface.DEFAULT

            headerView.newView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.newView.background = null
            headerView.updateView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.updateView.background = null

            // The sort must be assigned before resetAndLoad, or the reload uses the previous tab's
            // value. The hot, new and update tabs use 0, 1 and 2.
            presenter.setSort(0)
            presenter.resetAndLoad()

            // The floating header's second label mirrors whichever tab was chosen last.
            tv_header_2.text = headerView.hotView.text

            AnalyticsTracker.trackEvent(EventTag.class_hot)
        }
        headerView.newView.setOnClickListener {
            headerView.newView.setTextColor(ColorUtils.getColor(R.color.col_red))
            headerView.newView.setBackgroundResource(R.drawable.bg_read_comment_day)
            headerView.hotView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.hotView.background = null
            headerView.updateView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.updateView.background = null

            headerView.hotView.typeface = Typeface.DEFAULT
            headerView.newView.typeface = Typeface.DEFAULT_BOLD
            headerView.updateView.typeface = Typeface.DEFAULT

            presenter.setSort(1)
            presenter.resetAndLoad()

            tv_header_2.text = headerView.newView.text

            AnalyticsTracker.trackEvent(EventTag.class_new)
        }
        headerView.updateView.setOnClickListener {
            headerView.updateView.setTextColor(ColorUtils.getColor(R.color.col_red))
            headerView.updateView.setBackgroundResource(R.drawable.bg_read_comment_day)
            headerView.newView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.newView.background = null
            headerView.hotView.setTextColor(ColorUtils.getColor(R.color.col_42))
            headerView.hotView.background = null

            headerView.hotView.typeface = Typeface.DEFAULT
            headerView.newView.typeface = Typeface.DEFAULT
            headerView.updateView.typeface = Typeface.DEFAULT_BOLD

            presenter.setSort(2)
            presenter.resetAndLoad()

            tv_header_2.text = headerView.updateView.text

            AnalyticsTracker.trackEvent(EventTag.class_update)
        }

        lay_header.setOnClickListener {
            rec.smoothScrollToPosition(0)
        }
        rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // whether the floating header has been slid into view
            private var headerShown = false
            // The translationYBy calls are relative, so headerShown keeps them paired: it moves by
            // +dp_39 once when position 0 leaves view and by -dp_39 once when it returns. Without
            // the flag every scroll event would shift the header again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val v = layoutManager.findFirstVisibleItemPosition()
                if (v == 0) {
                    if (!headerShown) return
                    headerShown = false
                    val animate = lay_header.animate()
                    animate.translationYBy(-(resources.getDimension(R.dimen.dp_39)))
                    animate.duration = 200L
                    animate.start()
                } else {
                    if (headerShown) return
                    headerShown = true
                    val animate = lay_header.animate()
                    animate.translationYBy(resources.getDimension(R.dimen.dp_39))
                    animate.duration = 200L
                    animate.start()
                }
            }
        })
    }

    /**
     * The spinner is dismissed on every result. A successful refresh sets no-more-data to
     * !hasNext, a failed refresh is closed as failed and leaves that flag unchanged, and a
     * load-more result is passed with its success and hasNext to finishLoadMore.
     */
    override fun showBookList(model: ListBean<BookBean>) {
        dismissLoading()
        if (model.isRefresh()) {
            if (model.isSuccess) {
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!model.hasNext)
            } else {
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(model.isSuccess, model.hasNext)
        }
    }

    @SuppressLint("InflateParams")
    inner class HeaderView(private val context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.header_book_classification, null)
        val recHeader = view.findViewById<RecyclerView>(R.id.rec_header)
        val moreIcon: ImageView = view.findViewById(R.id.iv_more)
        val hotView: TextView = view.findViewById(R.id.tv_hot)
        val newView: TextView = view.findViewById(R.id.tv_new)
        val updateView: TextView = view.findViewById(R.id.tv_update)
        val countView: TextView = view.findViewById(R.id.tv_count)
    }
}
