/*
 * Shows a book preview in a paged reader and lets the reader comment on chapters and paragraphs.
 * The launcher puts the book and an isChange flag into the intent. initView reads them and builds
 * the PageLoader from mPageView. It also sets up brightness, the wake lock, padding, the theme and
 * the menu animations. The loader asks for chapters through its callback. The presenter then
 * fetches each chapter, either as a preview or as content depending on isChange, and answers
 * through showCatalog and showRecord. nightMode and isOnline are shared state: they decide
 * colours, brightness and whether the comment button shows, and the menu's open state is read from
 * layout_title's visibility. pageLoader and the animations are lateinit and only assigned in
 * initView, so any code that touches them needs initView to have run first.
 */
package com.dravevia.libros_books.ui.author

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.author.presenter.PageView2
import com.dravevia.libros_books.ui.author.presenter.ReadPreviewPresenter
import com.dravevia.libros_books.ui.dialog.ChapterCommentDialog
import com.dravevia.libros_books.ui.dialog.ParagraphCommentDialog
import com.dravevia.libros_books.ui.dialog.ReadSettingDialog
import com.dravevia.libros_books.util.BarUtils
import com.dravevia.libros_books.util.BrightnessUtils
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.util.ScreenUtils
import com.dravevia.libros_books.widget.page.PageLoader
import com.dravevia.libros_books.widget.page.PageSlot
import com.dravevia.libros_books.widget.page.PageTurnMode
import com.dravevia.libros_books.widget.page.PageView
import com.dravevia.libros_books.widget.page.TextChapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_read_book_preview.*

class ReadPreviewActivity : BaseActivity<ReadPreviewPresenter>(R.layout.activity_read_book_preview),
    PageView2 {
    // Entry point for opening the preview; the book travels as an extra and is read back with
    // getSerializableExtra in initView.
    companion object Launcher {

        /**
         * 用于预览图书
         */
        fun start(context: Context, bean: BookBean?, isChange: Boolean) {
            val intent = Intent(context, ReadPreviewActivity::class.java)
            intent.putExtra("book", bean)
            intent.putExtra("isChange", isChange)
            // With CLEAR_TOP, an instance of this activity already in the task has the activities
            // above it closed, instead of a second preview being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    // Mirrors ReadSettingManager.isNightMode; it is read once in initView and flipped in
    // toggleNightMode, and applyTheme and applyBrightness both branch on it.
    private var nightMode: Boolean = false
    // Keeps onStart and onStop from registering or unregistering the brightness observer twice.
    private var observerRegistered: Boolean = false
    // True only when the first chapter has isOnLine == 1; it turns on loader comments and lets the
    // comment button show.
    private var isOnline: Boolean = false
    private lateinit var mBookBean: BookBean
    // Created in initView, acquired in onResume and released in onPause, so it is held only while
    // the activity is in the foreground.
    private var wakeLock: PowerManager.WakeLock?=null
    // Selects the presenter call in requestChapters: loadChapterPreview when true,
    // loadChapterContent when false.
    private var isChange: Boolean = false

    private lateinit var mTopInAnim: Animation
    private lateinit var mTopOutAnim: Animation
    private lateinit var mBottomInAnim: Animation
    private lateinit var mBottomOutAnim: Animation

    private lateinit var pageLoader: PageLoader
    // Built on the first showCatalog-independent open, using the chapter id current at that
    // moment, and reused on every later open.
    private var commentDialog: ChapterCommentDialog? = null
    private val brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)
    private val brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    // A raw settings key that has no public constant; getUriFor accepts any name, so a missing key
    // only means no change is ever reported for it.
    private val autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj")

    // Created while the activity is constructed, so the Handler binds to that thread's looper and
    // change callbacks arrive on it.
    private val brightnessObserver = object: ContentObserver(Handler()) {
        // The single-argument callback forwards with a null uri; null matches no branch below, so
        // such a call changes nothing.
        override fun onChange(selfChange: Boolean) {
            onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange)
            // Skips changes the observer itself triggered.
            if (selfChange) return
            when(uri) {
                brightnessModeUri -> {
                    //自动亮度模式变化不处理
                }
                // In manual mode, a system brightness change is read back and applied again, so
                // the window follows the new value.
                brightnessUri -> {
                    //亮度调节变化时 判断更新
                    if (!BrightnessUtils.isAutoBrightness(this@ReadPreviewActivity)) {
                        val value = BrightnessUtils.getScreenBrightness(this@ReadPreviewActivity)
                        BrightnessUtils.setBrightness(this@ReadPreviewActivity, value)
                    }
                }
                // A change to the auto-adjust value while in auto mode calls resetBrightness, as
                // applyBrightness does for the auto setting.
                autoBrightnessAdjUri -> {
                    if (BrightnessUtils.isAutoBrightness(this@ReadPreviewActivity)) {
                        BrightnessUtils.resetBrightness(this@ReadPreviewActivity)
                    }
                }
            }
        }
    }

    // From Android P on, lays the window out into the display cutout on the short edges, so the
    // page can use the full screen.
    override fun onPreInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    // Used by the presenter side; it throws if called before initView has assigned pageLoader.
    override fun getPageView(): PageLoader {
        return pageLoader
    }

    override fun getScreenName(): String = "预览"

    // Hands the book's chapter list to the loader and refreshes it.
    override fun loadData() {
        loadChapterList(mBookBean)
    }

    override fun onViewInitialized() {
        // 设置 PageLoader 回调
        pageLoader.setOnPageChangeListener(object : PageLoader.PageLoaderCallback {
            // For a remote book, one presenter request goes out per requested chapter; each bean
            // carries only the chapter id and uses offset 0. For a local book, the loader simply
            // reopens the book.
            override fun requestChapters(requestChapters: List<TextChapter>) {
                if (!mBookBean.isLocal) {
                    requestChapters.forEach {
                        val bean = BookChapterBean()
                        bean.chapterId = it.chapterId
                        if (isChange)
                            presenter.loadChapterPreview(it.bookId, it.chapterId)
                        else presenter.loadChapterContent(bean, 0)
                    }
                } else {
                    pageLoader.openBook()
                }
            }

            override fun onChaptersLoaded(chapters: List<TextChapter>) {}

            override fun onPageIndexChanged(globalIndex: Int) {}

            override fun onPageCountChanged(count: Int) {}

            // pos is zero-based, so pos 2 shows as chapter 3 in the title. The list entry is cast
            // to BookChapterBean, which throws ClassCastException for any other type. The
            // presenter is then asked for the chapter's pages and its page info.
            override fun onChapterChanged(pos: Int) {
                tv_title.text = getString(R.string.chapter_pos, pos + 1) +" " + (mBookBean.bookChapterList[pos] as BookChapterBean).title
                presenter.loadChapterPages(mBookBean.bookId, pageLoader.currentChapter.chapterId)
                //加载当前章节信息
                presenter.loadPageInfo((mBookBean.bookChapterList[pos] as BookChapterBean).chapterId)
            }

            override fun onLastPageReached() {}

            override fun onChapterChanging(retryPosition: Int) {}
        })

        mPageView.setTouchListener(object : PageView.PageTouchListener {

            override fun onScrollStart() {
            }

            override fun onScrollEnd() {
            }

            override fun onTouchDown() {
            }

            override fun onTouchUp() {
            }

            // A tap while the menu is open closes the menu instead of turning the page;
            // hideMenuIfShown also reapplies immersive bars either way.
            override fun isPageTurnEnabled(): Boolean {
                return !hideMenuIfShown()
            }

            override fun onMenuToggle() {
                toggleMenu(true)
            }

            override fun onPrevPage() {
            }

            override fun onNextPage() {
            }

            // Opens a paragraph comment popup for the current chapter, passing the slot's column
            // index as a Long and its text; dismissing it restores immersive bars.
            override fun onParagraphPressed(slot: PageSlot) {
                // 创建弹窗
                XPopup.Builder(this@ReadPreviewActivity)
                    .hasNavigationBar(false)
                    .moveUpToKeyboard(false)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView?) {
                        }

                        override fun onDismiss(popupView: BasePopupView?) {
                            updateSystemBars()
                        }
                    })
                    .asCustom(
                        ParagraphCommentDialog(
                            this@ReadPreviewActivity,
                            mBookBean.bookId,
                            pageLoader.currentChapter.chapterId,
                            slot.columnIndex.toLong(),
                            slot.text,
                        )
                    )
                    .show()
            }

            override fun cancel() {
            }

            override fun onShowCommentDialog() {
                showCommentDialog()
            }
        })
    }

    // The lint suppression covers the wake-lock tag "keep bright", which does not follow the lint
    // check's naming pattern.
    @SuppressLint("InvalidWakeLockTag")
    override fun initView() {
        BarUtils.setTransparentStatusBar(this)
        isChange = intent.getBooleanExtra("isChange",false)

        // The cast throws if the extra is missing or of another type, so the activity needs the
        // launcher's extra to start.
        mBookBean = intent.getSerializableExtra("book") as BookBean
        //记录为预览
        mBookBean.isPreview = true
        mBookBean.isEndSkip = false
        // 获取 PageLoader
        pageLoader = mPageView.createPageLoader(mBookBean)

        // Reads chapter 0, so an empty chapter list throws here before the loader can open
        // anything.
        isOnline = (mBookBean.bookChapterList[0] as BookChapterBean).isOnLine == 1
        pageLoader.setCommentEnabled(isOnline)

        nightMode = ReadSettingManager.getInstance().isNightMode
        applyBrightness()

        //初始化屏幕常亮类
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // A dim wake lock keeps the screen on, though possibly dimmed, while held; onResume and
        // onPause manage when it is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright")

        // 适配全面屏手机
        adjustTitlePadding()
        updateBottomMenuPadding()

        // 应用模式
        applyTheme()

        // 加载动画
        loadAnimations()
    }

    // Presenter failures only switch the loader into its error state.
    override fun onError() {
        pageLoader.setLoadError()
    }

    // When the menu is open outside full-screen mode, the first back press closes the menu;
    // otherwise back leaves the activity.
    override fun onBackPressed() {
        if (layout_title.visibility == View.VISIBLE && !ReadSettingManager.getInstance().isFullScreen) {
            toggleMenu(true)
        } else {
            super.onBackPressed()
        }
    }

    // When volume page turning is on, the volume keys return the loader's flags directly and never
    // reach super. Returning true consumes the key, and returning false reports it as unhandled.
    // With the setting off, every key falls through to default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val volumeChange = ReadSettingManager.getInstance().isVolumeTurnPage
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> if (volumeChange) {
                return pageLoader.isAnimating
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (volumeChange) {
                    return pageLoader.isScrollMode
                }
            }

            else -> {

            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Writes totalBooks into the current chapter's index and shows it as the comment count, using
    // the plural form picked for that number. It then clears the page view's loading state.
    override fun showCatalog(response: ReadingSummary) {
        pageLoader.currentChapter.index = response.totalBooks.toInt()
        btn_comment.text =
            resources.getQuantityString(R.plurals.comment_count, response.totalBooks.toInt(), NumberFormatUtils.formatLongCount(response.totalBooks))
        mPageView.setLoading(false)
    }

    // Passes the response's chapterContent to the loader before opening the book, so the loader
    // has it when opening starts.
    override fun showRecord(pb: ChapterResponse) {
        pageLoader.setBookId(pb.chapterContent)
        pageLoader.openBook()
    }

    override fun onResume() {
        super.onResume()
        // acquire is called without a timeout, so the lock stays held until onPause releases it.
        wakeLock?.acquire()
        updateSystemBars()
    }

    override fun onPause() {
        super.onPause()
        wakeLock?.release()
    }

    // The brightness observer only listens while the activity is visible, from onStart to onStop.
    override fun onStart() {
        super.onStart()
        registerBrightnessObserver()
    }

    override fun onStop() {
        super.onStop()
        unregisterBrightnessObserver()
    }

    // Public so it can serve as a click handler for the four menu views; any other id is ignored.
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_night_mode -> {
                toggleNightMode()
            }
            R.id.iv_setting -> {
                showSettingDialog()
            }
            R.id.btn_comment -> {
                showCommentDialog()
            }
        }
    }

    // Persists the new mode first, then updates the loader, theme and brightness; the order
    // matters because applyBrightness reads nightMode to force level 10 at night.
    private fun toggleNightMode() {
        nightMode = !nightMode
        ReadSettingManager.getInstance().let {
            it.isNightMode = nightMode
        }
        pageLoader.setNightMode(nightMode)
        applyTheme()
        applyBrightness()
    }

    // Always reapplies immersive bars, and returns true only when it actually closed an open menu.
    private fun hideMenuIfShown(): Boolean {
        updateSystemBars()
        if (layout_title.visibility == View.VISIBLE) {
            toggleMenu(true)
            return true
        }
        return false
    }

    /**
     * 设置沉浸式
     */
    private fun updateSystemBars() {
        // Full screen is always applied, but the navigation bar is hidden only when the
        // full-screen setting is on.
        BarUtils.setImmersiveFullscreen(this)
        if (ReadSettingManager.getInstance().isFullScreen) {
            BarUtils.setHideNavigationImmersive(this)
        }
    }

    /**
     * 显示状态栏
     */
    private fun showSystemBars() {
        // Counterpart of updateSystemBars; it clears the navigation-bar hiding only when that
        // setting would have applied it.
        BarUtils.clearFullscreen(this)
        if (ReadSettingManager.getInstance().isFullScreen) {
            BarUtils.clearHideNavigation(this)
        }
    }

    // In full-screen mode on devices with a navigation bar, the bottom menu is padded by the bar's
    // height so the bar does not cover it; otherwise the padding is zero.
    private fun updateBottomMenuPadding() {
        if (ReadSettingManager.getInstance().isFullScreen && BarUtils.isSupportNavBar()) {
            layout_bottom_menu.setPadding(0, 0, 0, BarUtils.getNavBarHeight())
        } else {
            layout_bottom_menu.setPadding(0, 0, 0, 0)
        }
    }

    // The out animations are cut to 200 ms so the menu closes quickly; the in animations keep the
    // durations from their resources.
    private fun loadAnimations() {
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)

        mTopOutAnim.duration = 200
        mBottomOutAnim.duration = 200
    }

    // Assigns the list onto the loader's own BookBean, not onto the bean passed in, and then
    // refreshes the loader.
    private fun loadChapterList(bean: BookBean) {
        pageLoader.bookBean.bookChapterList = bean.bookChapterList
        pageLoader.onRefresh()
    }

    // Pushes the title bar below the status bar, which the transparent status bar set in initView
    // would otherwise overlap.
    private fun adjustTitlePadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layout_title.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
        }
    }


    // Unregisters first so no stale registration stays behind, then attaches one observer to all
    // three URIs. Any Throwable is caught and ignored; if a register call throws,
    // observerRegistered stays false and the next onStart tries again.
    private fun registerBrightnessObserver() {
        try {
            if (!observerRegistered) {
                contentResolver.unregisterContentObserver(brightnessObserver)
                contentResolver.registerContentObserver(brightnessModeUri, false, brightnessObserver)
                contentResolver.registerContentObserver(brightnessUri, false, brightnessObserver)
                contentResolver.registerContentObserver(autoBrightnessAdjUri, false, brightnessObserver)
                observerRegistered = true
            }
        } catch (ignored: Throwable) { }
    }

    // The flag is cleared only after unregistering succeeds; a throw leaves it true.
    private fun unregisterBrightnessObserver() {
        try {
            if (observerRegistered) {
                contentResolver.unregisterContentObserver(brightnessObserver)
                observerRegistered = false
            }
        } catch (ignored: Throwable) { }
    }

    // Auto brightness resets the window brightness. Otherwise night mode forces progress 10 and
    // day mode uses the stored brightness setting.
    private fun applyBrightness() {
        val setting = ReadSettingManager.getInstance()
        if (setting.isBrightnessAuto) {
            BrightnessUtils.resetBrightness(this);
        } else {
            val progress = if (nightMode) {
                10
            } else {
                ReadSettingManager.getInstance().brightness
            }
            BrightnessUtils.setBrightness(this, progress)
        }
    }

    // Switches the bars, icons and comment button between the dark and light colour sets.
    private fun applyTheme() {
        if (nightMode) {
            BarUtils.clearLightStatusBar(this)

            // 设置背景颜色
            val bgColor = ColorUtils.getColor(R.color.col_1c)
            layout_title.setBackgroundColor(bgColor)
            layout_bottom_menu.setBackgroundColor(bgColor)

            val iconColor = ColorUtils.getColor(R.color.col_73)
            // 设置返回键图标颜色
            iv_back.setColorFilter(iconColor)

            // 设置按钮背景
            iv_night_mode.setBackgroundResource(R.drawable.bg_read_menu_night_20)
            iv_setting.setBackgroundResource(R.drawable.bg_read_menu_night_20)

            // 更新夜间模式按钮图标
            iv_night_mode.setImageResource(R.mipmap.ic_read_day)

            btn_comment.setBackgroundResource(R.drawable.bg_read_comment_night)
            btn_comment.setTextColor(ColorUtils.getColor(R.color.col_73))
        } else {
            BarUtils.setLightStatusBar(this)

            // 设置背景颜色
            val bgWhite = ColorUtils.getColor(R.color.white)
            layout_title.setBackgroundColor(bgWhite)
            layout_bottom_menu.setBackgroundColor(bgWhite)

            val iconColor = ColorUtils.getColor(R.color.col_1a)
            // 设置返回键图标颜色
            iv_back.setColorFilter(iconColor)

            // 设置按钮背景
            iv_night_mode.setBackgroundResource(R.drawable.btn_solid_f4_20)
            iv_setting.setBackgroundResource(R.drawable.btn_solid_f4_20)

            // 更新夜间模式按钮图标
            iv_night_mode.setImageResource(R.mipmap.ic_read_night)

            btn_comment.setBackgroundResource(R.drawable.bg_read_comment_day)
            btn_comment.setTextColor(ColorUtils.getColor(R.color.col_red))
        }

        // The comment button is hidden in SIMULATION page mode or when the book is not online, and
        // shown otherwise; showSettingDialog repeats this rule on dismiss.
        if (ReadSettingManager.getInstance().pageMode == PageTurnMode.SIMULATION) {
            btn_comment.visibility = View.GONE
        } else {
            if (isOnline) {
                btn_comment.visibility = View.VISIBLE
            } else {
                btn_comment.visibility = View.GONE
            }
        }
    }

    // Shows the system bars while the chapter comment popup is open and restores immersive mode
    // when it is dismissed.
    private fun showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = ChapterCommentDialog(this, mBookBean.bookId, pageLoader.currentChapter.chapterId)
        }

        showSystemBars()

        XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    updateSystemBars()
                }
            })
            .asCustom(commentDialog)
            .show()
    }

    // A new settings dialog is built each time and closes the menu as soon as it is created. On
    // dismiss it recomputes the comment button's visibility, since the dialog may have changed the
    // page mode.
    private fun showSettingDialog() {
        val settingDialog = ReadSettingDialog(this, pageLoader)

        XPopup.Builder(this)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    toggleMenu(true)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    if (ReadSettingManager.getInstance().pageMode == PageTurnMode.SIMULATION || !isOnline) {
                        btn_comment.visibility = View.GONE
                    } else {
                        btn_comment.visibility = View.VISIBLE
                    }
                }
            })
            .asCustom(settingDialog)
            .show()
    }

    // Uses layout_title's visibility as the menu's open state. Closing plays the out animations,
    // hides both bars and, when changeFlag is true, reapplies immersive mode. Opening always shows
    // the system bars; changeFlag only affects closing.
    private fun toggleMenu(changeFlag: Boolean) {
        if (layout_title.visibility == View.VISIBLE) {
            // 关闭
            layout_title.startAnimation(mTopOutAnim)
            layout_bottom.startAnimation(mBottomOutAnim)
            layout_title.visibility = View.GONE
            layout_bottom.visibility = View.GONE
// 在关闭时恢复全屏
            if (changeFlag) updateSystemBars()
        } else {
            // 打开
            layout_title.visibility = View.VISIBLE
            layout_bottom.visibility = View.VISIBLE
            layout_title.startAnimation(mTopInAnim)
            layout_bottom.startAnimation(mBottomInAnim)
            // 在打开时显示状态栏
            showSystemBars()
        }
    }
}
