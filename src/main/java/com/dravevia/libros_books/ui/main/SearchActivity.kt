/*
 * Drives a search screen that first shows hot books and saved search history, then shows a
 * two-page result pager for books and authors once a query is submitted. loadData asks
 * SearchPresenter for books, and it calls back showBookList to fill the hot list. Submitting from
 * the keyboard or tapping a history chip goes through startSearch, which saves the query,
 * refreshes the history chips, swaps the panels and asks the current page's fragment to search.
 * Two pager listeners are registered: one re-runs the search on the page that becomes selected,
 * the other animates the gradient tab indicator. The listeners in onViewInitialized use adapters
 * and fragments created in initView, so initView must run first or the lateinit fields throw on
 * access.
 */
package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.main.adapter.HotTagAdapter
import com.dravevia.libros_books.ui.main.adapter.RecordAdapter
import com.dravevia.libros_books.ui.main.presenter.BookLoadView
import com.dravevia.libros_books.ui.main.presenter.SearchPresenter
import com.dravevia.libros_books.util.KeyboardUtils
import com.dravevia.libros_books.util.RtlUtils
import com.dravevia.libros_books.widget.AutoClearEditText
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.acitvity_search.*

class SearchActivity : BaseActivity<SearchPresenter>(R.layout.acitvity_search), BookLoadView {

    private lateinit var hotTagAdapter: HotTagAdapter
    private lateinit var recordAdapter: RecordAdapter
    private lateinit var bookFragment: SearchBookFragment
    private lateinit var authorFragment: SearchAuthorFragment
    // Holds queries newest first, at most 8 after a save, and is persisted as JSON through
    // AppPrefs. initView and saveSearchRecord both reassign it, so the adapter is handed the
    // current list through setNewData after each change.
    private var searchRecords: MutableList<String> = ArrayList()
    // Returned as the screen name by getScreenName.
    private val title = "搜索"

    companion object{
        fun start(context: Context) = context.startActivity(Intent(context, SearchActivity::class.java))
    }

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        presenter.loadBooks()
    }

    override fun onViewInitialized() {
        iv_clear_record.setOnClickListener {
            // Clears all three copies of the history: the stored string, the in-memory list and
            // the adapter's data.
            AppPrefs.setRecords("")
            searchRecords.clear()
            recordAdapter.setNewData(null)
        }
        tab_book.setOnClickListener {
            vp.currentItem = 0
        }
        tab_author.setOnClickListener {
            vp.currentItem = 1
        }
        iv_back.setOnClickListener {
            onBackPressed()
        }
        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // 3 is the IME "search" action
                if (3 != actionId) {
                    // Returning false for other actions leaves them to the default editor
                    // handling.
                    return false
                }
                if (TextUtils.isEmpty(edit_search.text.toString())) {
                    // An empty box consumes the search action without searching, so the keyboard
                    // stays open.
                    return true
                }
                startSearch()
                KeyboardUtils.hideKeyboard(edit_search, this@SearchActivity)
                return true
            }
        })
        edit_search.setInputClick(object: AutoClearEditText.InputListener {
            override fun onInput(s: String) {
                // Clearing the text returns to the hot and history panel. INVISIBLE, not GONE,
                // keeps the result area's layout space.
                if (TextUtils.isEmpty(s)){
                    scrollView.visibility = View.VISIBLE
                    lay_result.visibility = View.INVISIBLE
                }
            }
        })
        recordAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
            ) {
                val itemAdapter = recordAdapter.getItem(position)
                // Putting the chip text into the box lets startSearch read it, which also moves
                // this entry to the front of the history.
                edit_search.setText(itemAdapter)
                startSearch()
            }

        })
        hotTagAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
            ) {
                val item = hotTagAdapter.getItem(position)
                // getItem yields null for a position outside the data, so no details screen opens
                // then.
                if (item != null) {
                    BookDetailsActivity.start(this@SearchActivity, item)
                }
            }
        })
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val searchKey: String = edit_search.text.toString()

                // Switching pages with an empty box leaves the newly shown page as it was.
                if (TextUtils.isEmpty(searchKey)){
                    return
                }

                if (position == 0){
                    bookFragment.searchFor(searchKey)
                }else if (position == 1){
                    authorFragment.searchFor(searchKey)
                }
            }
        })
    }

    private fun startSearch(){
        val searchKey = edit_search.text.toString()
        if (!TextUtils.isEmpty(searchKey)) {
            // Runs before the adapter update so that the new query already sits at the front of
            // the list being shown.
            saveSearchRecord()
            //更新记录
            recordAdapter.setNewData(searchRecords)
            scrollView.visibility = View.INVISIBLE
            lay_result.visibility = View.VISIBLE
            // Re-shows the history section, which initView hides as GONE when no records were
            // stored.
            lin_record.visibility = View.VISIBLE
            // Only the visible page searches now; the other page searches when it becomes
            // selected, through the listener in onViewInitialized.
            if (vp.currentItem == 0){
                bookFragment.searchFor(searchKey)
            }else if (vp.currentItem == 1){
                authorFragment.searchFor(searchKey)
            }
        }
    }

    override fun initView() {
        // An empty stored history hides the whole history section until a first search is made.
        searchRecords = AppPrefs.getRecords()
        if (searchRecords.isEmpty()){
            lin_record.visibility = View.GONE
        }
        hotTagAdapter = HotTagAdapter()
        recordAdapter = RecordAdapter()
        rec_hot.layoutManager = FlexboxLayoutManager(this)
        rec_hot.adapter = hotTagAdapter
        rec_search_history.layoutManager = FlexboxLayoutManager(this)
        rec_search_history.adapter = recordAdapter
        recordAdapter.setNewData(searchRecords)

        val fragmentList = ArrayList<Fragment>()
        bookFragment = SearchBookFragment.newInstance()
        fragmentList.add(bookFragment)
        authorFragment = SearchAuthorFragment.newInstance()
        fragmentList.add(authorFragment)
        // The list order fixes the page indices: 0 is books and 1 is authors, matching the tab
        // clicks and the searchFor dispatch.
        val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragmentList)
        vp.adapter = fragmentAdapter
        setupTabIndicator()
    }

    private fun setupTabIndicator() {
        // The cast requires lay_tab's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        val lp: FrameLayout.LayoutParams = lay_tab.layoutParams as FrameLayout.LayoutParams
        // The tab width is half of what remains after subtracting 30 dp from the screen width. For
        // example, 1080 and 90 give 495.
        val tabWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)) / 2
        lp.width = tabWidth
        lay_tab.layoutParams = lp

        val isRtl = RtlUtils.isRtl()

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                val ltrInt = if (isRtl) -1 else 1
                //注意ltrInt哟，哟，哟，因为水平翻译在ltr和rtl模式下是不一样的。
                lay_tab_shadow.translationX = if (positionOffset <= 0) (ltrInt * tabWidth * position).toFloat() else ltrInt * tabWidth * positionOffset
                var leftTopRadius: Float
                var rightTopRadius: Float
                var leftBottomRadius: Float
                var rightBottomRadius: Float
                // Corner radii are interpolated between the two page states. Page 0 at offset 0
                // gives 0, 10, 10 and 23 dp for left-top, right-top, left-bottom and right-bottom,
                // and offset 1 gives 10, 0, 23 and 10 dp, which is the page-1 state. Offset 0.5
                // gives 5, 5, 16.5 and 16.5 dp.
                if (position == 0){
                    leftTopRadius = ConvertUtils.dp2px(10f * positionOffset).toFloat()
                    rightTopRadius = ConvertUtils.dp2px(10f - 10f * positionOffset).toFloat()
                    leftBottomRadius = ConvertUtils.dp2px(10f + 13 * positionOffset).toFloat()
                    rightBottomRadius = ConvertUtils.dp2px(23 - 13 * positionOffset).toFloat()
                }else{
                    leftTopRadius = ConvertUtils.dp2px(10f - 10f * positionOffset).toFloat()
                    rightTopRadius = ConvertUtils.dp2px(10f * positionOffset).toFloat()
                    leftBottomRadius = ConvertUtils.dp2px(23 - 13 * positionOffset).toFloat()
                    rightBottomRadius = ConvertUtils.dp2px(10f + 13 * positionOffset).toFloat()
                }

                // A new drawable is built on every scroll callback, so the radii follow the drag
                // frame by frame.
                val drawable = DrawableCreator.Builder().setGradientAngle(0).setGradientColor(Color.parseColor("#FD3939"), Color.parseColor("#E5041A")).setGradient(DrawableCreator.Gradient.Linear)
                //当rtl模式的时候，我们也掉转偏移量
                if (isRtl) {
                    // In RTL the left and right values are swapped, so the shape mirrors along
                    // with the negated translation.
                    drawable.setCornersRadius(rightBottomRadius, leftBottomRadius, leftTopRadius, rightTopRadius)
                } else {
                    drawable.setCornersRadius(leftBottomRadius, rightBottomRadius, rightTopRadius, leftTopRadius)
                }
                // The shadow receives the radii in one fixed order in both directions.
                lay_tab_shadow.setCornerRadius(rightTopRadius, leftTopRadius, leftBottomRadius, rightBottomRadius)
                lay_tab.background = drawable.build()
            }

            override fun onPageSelected(position: Int) {
                if (position == 0){//book
                    // The selected tab's text is white and the other tab's text uses col_cc.
                    tab_book.setTextColor(Color.WHITE)
                    tab_author.setTextColor(ColorUtils.getColor(R.color.col_cc))
                }else if (position == 1){//作者
                    tab_book.setTextColor(ColorUtils.getColor(R.color.col_cc))
                    tab_author.setTextColor(Color.WHITE)
                }
            }

        })
    }


    /**
     * save search records
     */
    private fun saveSearchRecord(){
        // Reads the query straight from edit_search. startSearch calls this only after checking
        // that the text is not empty.
        if (searchRecords.size == 0){
            searchRecords.add(0, edit_search.text.toString())
        }else{
            if(searchRecords.size >= 8){
                // The list is cut to 7 entries before prepending, so it never exceeds 8. With 8
                // stored and a new query, the result is 8. If the query matches one of the 7 kept
                // entries, that entry moves to the front and the list becomes 7. A match at index
                // 7 is dropped by the cut and then re-added at the front.
                searchRecords = searchRecords.subList(0, 7)
            }
            for (searchRecord in searchRecords) {
                if (searchRecord == edit_search.text.toString()) {
                    searchRecords.remove(searchRecord)
                    // Stopping right after the removal avoids iterating a list that was just
                    // modified, and at most one copy is removed.
                    break
                }
            }
            searchRecords.add(0, edit_search.text.toString())
        }
        // Round-tripping through fastjson stores the list as JSON array text, which
        // AppPrefs.getRecords reads back in initView.
        AppPrefs.setRecords(JSON.parseArray(JSON.toJSONString(searchRecords)).toString())
    }

    // Called back by the presenter after loadBooks. Tapping one of these items opens its details
    // screen.
    override fun showBookList(list: List<BookBean>) {
        hotTagAdapter.setNewData(list)
    }
}
