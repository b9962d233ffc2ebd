/*
 * Builds the book store home screen: a grid of recommended book groups under a header with a
 * banner and shortcut links, plus a top bar that fades in as the list scrolls. The presenter is
 * asked for page 1 and the banners in loadData and on pull-to-refresh, and answers through
 * showAuthorBooks (grid rows) and showUserBooks (banner entries). adapter and headerView are
 * lateinit and assigned in initView, so initLazyData, which attaches listeners to both, depends on
 * initView having run first. Event bus messages drive the unread dot, the avatar and
 * scroll-to-top, while mDarkMode is set by the top bar animation.
 */
package com.dravevia.libros_books.ui.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.res.BookListResult
import com.dravevia.libros_books.net.res.RecommendBookGroups
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.book.ClassificationActivity
import com.dravevia.libros_books.ui.common.GameActivity
import com.dravevia.libros_books.ui.common.WebViewActivity
import com.dravevia.libros_books.ui.main.adapter.BookStoreAdapter
import com.dravevia.libros_books.ui.main.presenter.AuthorBookView
import com.dravevia.libros_books.ui.main.presenter.BookStorePresenter
import com.dravevia.libros_books.ui.notice.NoticeActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.bannerview.BannerLayout
import kotlinx.android.synthetic.main.fragment_book_store.*

class BookStoreFragment : BaseFragment<BookStorePresenter>(R.layout.fragment_book_store), AuthorBookView {

    // Attaches an empty Bundle so the fragment always has non-null arguments.
    companion object {
        fun newInstance(): BookStoreFragment {
            return BookStoreFragment().apply {
                arguments = Bundle()
            }
        }
    }

    // Created in initView and bound to rec there; every click listener and the span lookup read
    // rows from it.
    private lateinit var adapter: BookStoreAdapter
    // Inflated in initView and added as the adapter's header; the banner inside it is reached
    // later by id through this view.
    private lateinit var headerView: View
    // Written only by animateTopBar on its first frame, so it mirrors whether the bar was last
    // fading in.
    private var mDarkMode = false

    // Returns the refresh layout found in rootView, so the base class treats it as the view whose
    // state is wrapped.
    override fun getStatusWrapView3(rootView: View): View? {
        return rootView.findViewById(R.id.refresh_layout)
    }

    // The error state is shown first; showAuthorBooks calls showContent once a page arrives, so
    // the error stays visible only if no page comes back.
    override fun loadData() {
        showNetworkError()
        presenter.loadPage(1)
        presenter.loadBanners()
    }

    // Only stops the refresh spinner; the rows already in the adapter are kept.
    override fun onError() {
        refresh_layout.finishRefresh()
    }

    override fun initLazyData() {
        // The payload is ignored; any post on this key scrolls the grid back to the first row.
        LiveEventBus.get<Any>("BOOK_STORE_TOP")
            .observe(this, Observer {
                rec.smoothScrollToPosition(0)
            })

        // The payload is a count: any positive value shows the dot, and zero or a negative value
        // hides it.
        LiveEventBus.get("RECEIVE_MESSAGE", Int::class.java).observe(this, Observer { size ->
            if (size > 0) {
                view_point.visibility = View.VISIBLE
            } else {
                view_point.visibility = View.GONE
            }
        })
        // The event's user supplies the cover, but the login check uses the session, so a
        // logged-out session always shows the default head.
        LiveEventBus.get("USER_INFO_CHANGE", UserBean::class.java).observe(this, Observer { userBean ->
            if (UserSession.isLoggedIn()) {
                ImageLoader.loadHeadImage(mContext, userBean.cover, iv_photo, true)
            } else {
                iv_photo.setImageResource(R.mipmap.ic_default_head)
            }
        })


        // 头像点击
        iv_photo.setOnClickListener {
            // Only opens the profile and logs the event when checkLogin passes.
            if (checkLogin()) {
                UserHomeActivity.start(mContext, UserSession.getCurrentUser())
                AnalyticsTracker.trackEvent(EventTag.bookstore_photo)
            }
        }

        iv_message.setOnClickListener {
            NoticeActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookstore_notice)
        }

        iv_search.setOnClickListener {
            SearchActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookstore_search)
        }

        // Reloads the same two requests as loadData, without showing the error state first.
        refresh_layout.setOnRefreshListener {
            presenter.loadPage(1)
            presenter.loadBanners()
        }

        // Rapid repeat taps are dropped before the row is read.
        adapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            adapter.getItem(position)?.apply {
                // Rows with itemType below 1 do not open details; per the span lookup they are
                // full-width rows.
                if (itemType < 1) return@setOnItemClickListener
                BookDetailsActivity.start(mContext, this)
            }
        }

        // Banner types 1 and 2 open a web page, 3 opens details from a BookBean holding only the
        // bookId, and 4 opens the game screen; any other type opens nothing but is still logged
        // with its id.
        headerView.findViewById<BannerLayout>(R.id.lay_banner).setOnBannerItemClickListener { adv ->
            when (adv.type) {
                1, 2 -> WebViewActivity.start(mContext, adv.title, adv.url)
                3 -> {
                    val bookBean = BookBean().apply {
                        bookId = adv.bookId
                    }
                    BookDetailsActivity.start(mContext, bookBean)
                }
                4 -> {
                    GameActivity.start(mContext, adv.bookId, adv.url)
                }
            }

            AnalyticsTracker.trackEvent(EventTag.ad_click, Bundle().apply {
                putLong("adId", adv.id)
            })
        }

        adapter.setOnItemChildClickListener { viewHolder, view, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemChildClickListener
            // The item label lets the nested blocks refer to the clicked row while a UserBean or
            // Intent is the receiver.
            adapter.getItem(position)?.apply item@{
                when (view.id) {
                    R.id.iv_more -> {
                        startActivity(Intent(mContext, BookStoreMoreActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra("title", bookName)
                            // The extra carries the presenter's book list for this group as JSON,
                            // so the next screen needs no fetch of its own.
                            putExtra("list", GsonUtils.toJson(presenter.getPage().getBookListFor(this@item)))
                        })

                        // Only recommendType 3 and 4 have their own analytics events; other groups
                        // open the list untracked.
                        if (recommendType == 3) {
                            AnalyticsTracker.trackEvent(EventTag.bookstore_more_bidu)
                        } else if (recommendType == 4) {
                            AnalyticsTracker.trackEvent(EventTag.bookstore_more_cansai)
                        }
                    }
                    // classificationId is widened to Long for the launcher.
                    R.id.tv_book_classification -> ClassificationActivity.launch(mContext, classificationId.toLong())
                    // A UserBean is built from the row's author fields and handed straight to the
                    // profile screen.
                    R.id.tv_author -> UserBean().apply {
                        account = this@item.account
                        nickName = this@item.nickName
                        cover = this@item.cover
                        isAuthor = this@item.isAuthor
                        UserHomeActivity.start(mContext, this)
                    }
                }
            }
        }

        // Fades the top bar in once the list has scrolled past the threshold, and out again when back near the top
        rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Running total of vertical scroll, clamped at 0 so overscroll upward cannot push it
            // negative.
            var scrolledHeight = 0
            val threshold = ConvertUtils.dp2px(50f) // Change this to the scroll distance you prefer.
            // True while the bar is transparent; the flag makes each fade start once per threshold
            // crossing, not on every scroll event.
            var alpha = true

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolledHeight += dy
                if (scrolledHeight < 0) scrolledHeight = 0

                // With a 50dp threshold, scrolling down 60dp fades the bar in once; scrolling back
                // to 40dp fades it out once.
                if (scrolledHeight > threshold) {
                    if(alpha) {
                        alpha = false
                        animateTopBar(0.0f, 1.0f)
                    }
                } else {
                    if(false == alpha){
                        alpha = true
                        animateTopBar(1.0f, 0.0f)
                    }
                }
            }



        })
    }

    // The header is inflated with no parent, which the lint check would otherwise flag.
    @SuppressLint("InflateParams")
    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(lin_title)
        adapter = BookStoreAdapter(mContext)
        rec.apply {
            // A four-column grid; each row's width comes from the span lookup below.
            layoutManager = GridLayoutManager(activity, 4)
            // Load-more is turned off, so pull-to-refresh is the only way the list reloads.
            refresh_layout.setEnableLoadMore(false)
        }
        // itemType 0, 1 or 3 takes all 4 spans (one per row), 2 takes 2 (two per row), and any
        // other type takes 1 (four per row); a null row or a failed read falls back to 1.
        adapter.setSpanSizeLookup { _, position ->
            try {
                val bookBean = adapter.data[position] as BookBean?
                if (bookBean != null) {
                    if (bookBean.itemType <= 1 || bookBean.itemType == 3) {
                        return@setSpanSizeLookup 4
                    } else if (bookBean.itemType == 2) {
                        return@setSpanSizeLookup 2
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            1
        }

        headerView = layoutInflater.inflate(R.layout.header_book_store, null)

        headerView.findViewById<TextView>(R.id.tv_header_update).setOnClickListener {
            UpdateListActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookstore_update)
        }

        headerView.findViewById<TextView>(R.id.tv_header_classification).setOnClickListener {
            ClassificationActivity.launch(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookstore_class)
        }

        headerView.findViewById<TextView>(R.id.tv_header_ranking).setOnClickListener {
            RankingActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookstore_rank)
        }

        // The banner is made taller by the status bar height so it reaches up under the status
        // bar, since only the title bar gets a top margin.
        val lp1 = headerView.findViewById<BannerLayout>(R.id.lay_banner).layoutParams
        lp1.height =
            (BarUtils.getStatusBarHeight() + resources.getDimension(R.dimen.dp_218)).toInt()
        headerView.findViewById<BannerLayout>(R.id.lay_banner).layoutParams = lp1


        // The header is added before binding, so it sits at the top of the list from the first
        // layout.
        adapter.addHeaderView(headerView)
        adapter.bindToRecyclerView(rec)
    }

    fun isDarkMode(): Boolean {
        return mDarkMode
    }

    fun setDarkMode(darkMode: Boolean) {
        this.mDarkMode = darkMode
    }

    // Each frame maps the value 0..1 to alpha 0..255 on a white background and draws the icons and
    // title in gray 255-alpha; at 0.4 the alpha is 102 and the gray is 153, so the bar goes from
    // transparent with white icons to white with black icons.
    private fun animateTopBar(startAlpha: Float, endAlpha: Float) {
        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            duration = 500 // Adjust the animation duration as needed.
        }
        // Makes the status bar and shadow choice run once, from the first frame's value near
        // startAlpha: fading in starts below 0.5, so dark mode turns on.
        var firstSet = false
        animator.addUpdateListener { animation ->
            val alpha = (animation.animatedValue as Float * 255).toInt()
            lay_top.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            val color = 255 - alpha
            iv_search.setColorFilter(Color.rgb(color, color, color))
            iv_message.setColorFilter(Color.rgb(color, color, color))
            tv_title.setTextColor(Color.rgb(color, color, color))
            if(firstSet) {
                return@addUpdateListener
            }
            setDarkMode((animation.animatedValue as Float) < 0.5f)
            BarUtils.setStatusBarLightMode(mContext as Activity, isDarkMode())
            if(isDarkMode()) {
                // The gray shadow appears only in dark mode; otherwise its color is 0, so no
                // shadow is drawn.
                lay_shadow.setmShadowColor(0xFFCCCCCC.toInt())
            } else {
                lay_shadow.setmShadowColor(0)
            }
            firstSet = true
        }
        animator.start()
    }

    override fun onResume() {
        super.onResume()
        // The avatar and profile tip are recomputed on every resume, so changes made on other
        // screens show on return.
        updateUserInfo()
    }

    override fun showAuthorBooks(page: RecommendBookGroups) {
        showContent()
        refresh_layout.finishRefresh()
        // The groups' books are copied into a fresh list, and setNewData replaces every row at
        // once.
        val institutionList = arrayListOf<BookBean>().apply {
            this.addAll(page.allBooks)
        }
        adapter.setNewData(institutionList)
    }

    override fun showUserBooks(advertising: BookListResult) {
        // The banner gets recentBooks from the result.
        headerView.findViewById<BannerLayout>(R.id.lay_banner).setViewUrls(advertising.recentBooks)
    }

    private fun updateUserInfo() {
        try {
            val currentUser = UserSession.getCurrentUser()
            if(UserSession.isLoggedIn()) {
                ImageLoader.loadHeadImage(mContext, currentUser.cover, iv_photo, true)
                // The tip shows for a logged-in user whose country, city or birthday is empty, and
                // hides once all three are filled.
                view_user_tip.visibility =
                    if (currentUser.country.isNotEmpty() && currentUser.city.isNotEmpty() && currentUser.birthday.isNotEmpty()) View.GONE else View.VISIBLE
            } else {
                iv_photo.setImageResource(R.mipmap.ic_default_head)
                view_user_tip.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure reading the session is printed and swallowed, leaving the avatar and tip
            // as they were.
            e.printStackTrace()
        }
    }
}
