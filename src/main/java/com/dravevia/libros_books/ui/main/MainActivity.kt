/*
 * Hosts the app's five main tabs, with a bottom navigation bar driving a ViewPager whose pages
 * initView builds in the same order the navigation handler indexes them. Each tab switch also sets
 * the status bar text mode and may log an analytics event. onViewInitialized picks the first tab
 * from the intent or the login state. loadData shows either the author dialog or the first-run
 * guide, with an ad after the guide. Back presses use a two-second confirm window and a flag that
 * onDestroy reads before quitting the whole app.
 */
package com.dravevia.libros_books.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.ui.account.ApplyRulesActivity
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.presenter.ContentView
import com.dravevia.libros_books.ui.main.presenter.MainPresenter
import com.dravevia.libros_books.util.RtlUtils
import com.dravevia.libros_books.util.ScreenUtils
import com.dravevia.libros_books.widget.OpenBookView
import com.dravevia.libros_books.widget.guide.GuideOverlay
import com.dravevia.libros_books.widget.guide.listener.OnGuideListener
import com.dravevia.libros_books.widget.guide.model.GuideOffset
import com.dravevia.libros_books.widget.guide.model.HighlightOptions
import com.dravevia.libros_books.widget.guide.shape.HighlightShape
import com.dravevia.libros_books.widget.morphbottomnavigation.MorphBottomNavigationView
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainPresenter>(R.layout.activity_main), ContentView, BottomNavigationView.OnNavigationItemSelectedListener {
    // Time of the last back press that showed the hint; because it starts at 0, the first press
    // always shows the hint.
    private var lastBackPressTime: Long = 0
    // Set only on the second back press inside the window. onDestroy checks it so AppUtils.exitApp() runs
    // after a confirmed exit, not on other destroys.
    private var exitRequested = false
    // Kept so the store tab's dark-mode state and the shelf's return animation can be reached
    // later; both are lateinit, so initView must run before navigation or activity results use
    // them.
    private lateinit var bookshelfFragment: BookshelfFragment
    private lateinit var bookStoreFragment: BookStoreFragment
    private val title = "首页"

    override fun getScreenName(): String = title

    // Shows the guide only while the tip_main_1 preference is unset, and returns true when it did
    // so the caller leaves ad loading to the guide's dismiss callback.
    private fun showWritingTip(): Boolean{
        //首次启动时，在创作tab上显示tip
        if(SPUtils.getInstance().getBoolean("tip_main_1")) return false
        val tip = GuideOverlay.with(this)
        tip.setBackgroundColor(Color.parseColor("#a0000000").toInt())
        tip.addHighlights(
            HighlightOptions.Builder().apply {
                setViewId(R.id.nav_writing)
                setLayoutId(R.layout.tip_main_1)
                setShape(HighlightShape(0f))
                setMode(2)
                setOffset(GuideOffset(-resources.getDimension(R.dimen.dp_100).toInt(), 0, 0, 80))
            }.build()
        )
        tip.setOnGuideListener(object : OnGuideListener {
            override fun onPageChanged(page: Int) {
            }
            override fun onDismiss() {
               presenter.loadAd()
            }
        })
        tip.show()
        // The flag is written right after show(), so the guide is not shown again however it ends.
        SPUtils.getInstance().put("tip_main_1", true)
        return true
    }

    // When the author dialog shows, neither the guide nor the ad is started here; otherwise the ad
    // loads at once or when the guide closes.
    override fun loadData() {
        ApiRequests.registerPushToken()
        //作者入驻申请提示
        if (AppPrefs.shouldShowAuthorDialog()) {
            ConfirmDialogBuilder(this) {
                setContent(getString(R.string.author_dialog))
                setOnConfirm {
                    ApplyRulesActivity.start(context)
                }
            }.show()
        } else {
            //显示创作tip
            if(!showWritingTip()){
                //没有创作tip，显示广告
                presenter.loadAd()
            }
        }
    }

    // Tapping the already selected tab returns early: only the store tab reacts, by posting 0 on
    // BOOK_STORE_TOP, and the unread count is not reloaded. Otherwise the menu id maps to a page
    // index that must match the fragment order in initView: bookshelf 0, store 1, writing 2,
    // community 3, account 4.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navigationView = findViewById<MorphBottomNavigationView>(R.id.navigationView)
        if (navigationView.getSelectedItemId() == item.itemId) {
            if (item.itemId == R.id.nav_book_store) {
                //再次点击书城tab时发送事件
                LiveEventBus.get<Int>("BOOK_STORE_TOP").post(0)
            }
            return true
        }
        presenter.loadUnreadCount()
        when (item.itemId) {
            R.id.nav_bookshelf -> {
                BarUtils.setStatusBarLightMode(this, false)
                vp_home.setCurrentItem(0)
            }
            R.id.nav_book_store -> {
                // The store page supplies its own status bar mode, unlike the fixed values of the
                // other tabs.
                BarUtils.setStatusBarLightMode(this, bookStoreFragment.isDarkMode())
                vp_home.setCurrentItem(1)
            }
            R.id.nav_writing -> {
                BarUtils.setStatusBarLightMode(this, true)
                AnalyticsTracker.trackEvent(EventTag.main_writting)
                vp_home.setCurrentItem(2)
            }
            R.id.nav_community -> {
                BarUtils.setStatusBarLightMode(this, false)
                vp_home.setCurrentItem(3)
                AnalyticsTracker.trackEvent(EventTag.main_community)
            }
            R.id.nav_account -> {
                BarUtils.setStatusBarLightMode(this, true)
                AnalyticsTracker.trackEvent(EventTag.main_presonal)
                vp_home.setCurrentItem(4)
            }
            else -> {}
        }
        return true
    }

    override fun onViewInitialized() {
        findViewById<MorphBottomNavigationView>(R.id.navigationView).setOnNavigationItemSelectedListener { item ->
            onNavigationItemSelected(item)
        }

        // A non-zero id extra is treated as a menu item id; with none, logged-out users start on
        // the store and logged-in users on the bookshelf.
        val id = intent.getIntExtra("id", 0)
        if (id != 0) {
            selectTab(id)
        } else if(!UserSession.isLoggedIn()){
            selectTab(R.id.nav_book_store)
        } else {
            selectTab(R.id.nav_bookshelf)
        }
    }

    override fun initView() {
        window.setBackgroundDrawable(null)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.transparentStatusBar(this)

        SPUtils.getInstance().put("hasNotch", ScreenUtils.hasNotch(this))

        // List order is page order, which onNavigationItemSelected relies on.
        bookshelfFragment = BookshelfFragment.newInstance()
        bookStoreFragment = BookStoreFragment.newInstance()
        val fragments = ArrayList<Fragment>()
        fragments.add(bookshelfFragment)
        fragments.add(bookStoreFragment)
        fragments.add(WritingFragment.newInstance())
        fragments.add(CommunityFragment.newInstance())
        fragments.add(AccountFragment.newInstance())
        val adapter = FragmentAdapter(supportFragmentManager, fragments)

        // A limit equal to the page count (5) keeps every tab's fragment alive while switching.
        vp_home.setOffscreenPageLimit(fragments.size)
        vp_home.setAdapter(adapter)

        findViewById<MorphBottomNavigationView>(R.id.navigationView).itemIconTintList = null
        //Android 6.0以下或RTL布局时，取消导航栏凸起偏移并去掉ViewPager底部边距
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || RtlUtils.isRtl()) {
            navigationView.setMorphVerticalOffset(0f)
            val params = vp_home.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = 0
        }

        // Marked before the toast so it appears only once.
        if (AppPrefs.shouldShowLoadTip()) {
            AppPrefs.markLoadTipShown()
            ToastUtils.showLong(getString(R.string.tip_close_load))
        }

        (application as MyApplication).scheduleRatingPrompt()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 with non-null data triggers the return animation; a missing
        // readingProgress extra gives 0.
        if(resultCode == 1 && data != null){
            val progress = data.getLongExtra("readingProgress", 0)
            bookshelfFragment.animateBookReturn(progress)
        }
    }

    // Example: a press at 10000 ms shows the hint; one at 11500 ms is within 2000 ms and exits,
    // while one at 12500 ms shows the hint again and restarts the window. A gap of exactly 2000 ms
    // counts as a second press.
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            val hint = String.format(getString(R.string.exitApp), getString(R.string.app_name))
            showMessage(hint)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            exitRequested = true
            super.onBackPressed()
        }
    }

    // exitApp runs after super.onDestroy and only when the back-press confirmation set the flag.
    override fun onDestroy() {
        super.onDestroy()
        if (exitRequested) {
            AppUtils.exitApp()
        }
    }

    // Reads the tab id from the new intent; when the extra is absent, 0 is passed to selectTab.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent.getIntExtra("id", 0))
    }

    // Runs on every return, so the unread count refreshes each time and an open-book view still
    // opening is hidden.
    override fun onResume() {
        super.onResume()
        presenter.loadUnreadCount()

        if(view_open_book.isOpening()){
            view_open_book.visibility = View.INVISIBLE
        }

        val navigationView = findViewById<MorphBottomNavigationView>(R.id.navigationView)
        if (navigationView.getSelectedItemId() == R.id.nav_account) {
            //恢复状态栏颜色
            BarUtils.setStatusBarLightMode(this, true)
        }
    }

    fun getOpenBookView(): OpenBookView{
        return findViewById<OpenBookView>(R.id.view_open_book)
    }

    /**
     * 切换tab
     * @param id
     */
    fun selectTab(id: Int) {
        findViewById<MorphBottomNavigationView>(R.id.navigationView).setSelectedItemId(id)
    }
}
