/*
 * Shows a book page by page through a PageLoader taken from mPageView, and wires the reading menu,
 * chapter buying, bookmarks, comments, danmaku, read-aloud, brightness and ads around it. initView
 * reads the "book" extra and builds the loader, helpers and theme. loadData feeds the chapter
 * list, first from cached JSON and then from the presenter, and onViewInitialized registers the
 * listeners. ReadBookPresenter answers through the ReadBookView callbacks, which update bookBean
 * and the loader, and EventBus and LiveEventBus events from the read-aloud service and other
 * screens arrive on the main thread. Lifecycle methods pair resources: the wake lock and battery
 * receiver go with onResume/onPause, and the brightness observer goes with onStart/onStop.
 */
package com.dravevia.libros_books.ui.book

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.Observer
import com.dravevia.libros_books.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.account.ads.InterstitialAdManager
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.Bookmark
import com.dravevia.libros_books.bean.BookmarkBean
import com.dravevia.libros_books.component.AloudStatusEvent
import com.dravevia.libros_books.component.MediaButtonEvent
import com.dravevia.libros_books.component.ReadAloudLengthEvent
import com.dravevia.libros_books.component.ReadAloudService
import com.dravevia.libros_books.component.ReadAloudStartEvent
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.presenter.ReadBookPresenter
import com.dravevia.libros_books.ui.book.presenter.ReadBookView
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.dialog.AloudDialog
import com.dravevia.libros_books.ui.dialog.BalanceDialog
import com.dravevia.libros_books.ui.dialog.BillingDialog
import com.dravevia.libros_books.ui.dialog.BookMenuDialog
import com.dravevia.libros_books.ui.dialog.ChapterCommentDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.DanmuDialog
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.ui.dialog.ParagraphCommentDialog
import com.dravevia.libros_books.ui.dialog.ReadSettingDialog
import com.dravevia.libros_books.ui.dialog.ScoreDialog
import com.dravevia.libros_books.ui.dialog.ShareBookDialog
import com.dravevia.libros_books.util.BatteryUtils
import com.dravevia.libros_books.util.BrightnessUtils
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.utils.ReadAloudHelper
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.util.RtlUtils
import com.dravevia.libros_books.util.ScreenUtils
import com.dravevia.libros_books.widget.barrage.DanMuHelper
import com.dravevia.libros_books.widget.barrage.DanmakuEntity
import com.dravevia.libros_books.widget.guide.ReadGuideView
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.dravevia.libros_books.widget.page.PageInfo
import com.dravevia.libros_books.widget.page.PageLoader
import com.dravevia.libros_books.widget.page.PageTurnMode
import com.dravevia.libros_books.widget.page.PageView
import com.dravevia.libros_books.widget.page.TextChapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_read_book.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource

class ReadBookActivity : BaseActivity<ReadBookPresenter>(R.layout.activity_read_book), ReadBookView, View.OnTouchListener {

    /**
     * Gives the view interface the lateinit loader; reading it before initView assigns pageLoader
     * throws UninitializedPropertyAccessException.
     */
    override val pageView: PageLoader get() = pageLoader

    /**
     * Applies a finished chapter buy on the client. The current chapter's price is taken off the
     * saved user's money, the chapter is marked isBuy = 1 and reloaded, and the list is pushed to
     * the loader again. With money 50 and price 12, the session keeps 38.
     */
    override fun showReadProgress(data: Long) {
        loadingPopup?.dismiss()
        val balance = UserSession.getCurrentUser()
        val bean = bookBean.bookChapterList.get(pageLoader.getChapterIndex())
        balance.money = balance.money - bean.price
        UserSession.saveUser(balance)
        bean.isBuy = 1
        presenter.loadChapter(bean)
        onChapterList(bookBean)
        mPageView.refreshPage(false)
        view_danmu.visibility = View.VISIBLE
    }

    override fun getScreenName(): String = pageTitle

    /**
     * Only the chapter list is taken from the reply, so the other fields of this.bookBean, such as
     * progress and like state, are kept.
     */
    override fun onChapterList(bookBean: BookBean) {
        this.bookBean.bookChapterList = bookBean.bookChapterList

        loadChapterList(bookBean)
    }

    /**
     * Saved shows a mode-specific filled icon with no tint, and unsaved shows the outline icon
     * tinted for the mode. The filter is cleared on the saved branch so an earlier tint does not
     * stay on the filled icon.
     */
    override fun updateBookmarkIcon(saved: Boolean) {
        if (saved) {
            iv_bookmark.colorFilter = null
            if (nightMode) {
                iv_bookmark.setImageResource(R.mipmap.ic_bookmark_saved_night)
            } else {
                iv_bookmark.setImageResource(R.mipmap.ic_bookmark_saved)
            }
        } else {
            iv_bookmark.setImageResource(R.mipmap.ic_bookmark)
            if (nightMode) {
                iv_bookmark.setColorFilter(ColorUtils.getColor(R.color.col_73))
            } else {
                iv_bookmark.setColorFilter(ColorUtils.getColor(R.color.col_1a))
            }
        }
    }

    /**
     * The reply is used only when response.totalWords equals the current chapter's id, so a late
     * reply for a chapter the reader has already left is dropped. totalBooks becomes the chapter's
     * stored count and the button label, and each record becomes one danmaku entity.
     */
    override fun showBookRecord(response: ReadingSummary) {
        val chapterId = response.totalWords
        if (chapterId != pageLoader.getCurrentChapter().getChapterId()) return

        pageLoader.getCurrentChapter().setIndex(response.totalBooks.toInt())

        btn_comment.text = resources.getQuantityString(
            R.plurals.comment_count, response.totalBooks.toInt(),
            NumberFormatUtils.formatLongCount(response.totalBooks)
        )

        mPageView.refreshPage(false)

        val danmuList = ArrayList<DanmakuEntity>()
        for (i in 0 until response.records.size) {

            val comment = response.records[i]
            val danmakuEntity = DanmakuEntity()
            danmakuEntity.setDanmakuId("" + comment.wordTotal.toString())
            danmakuEntity.setType(1)
            // Newlines become spaces so each danmaku item stays on one line.
            danmakuEntity.setText(comment.description.replace("\n", " "))
            danmakuEntity.setAvatar(comment.author)
            danmakuEntity.setNickname(comment.bookName)
            danmakuEntity.setCommentBean(comment)
            danmuList.add(danmakuEntity)
        }
        danMuHelper.addDanmakuList(danmuList)

        // The entities are added even when danmaku is turned off; in that case the view is only
        // hidden.
        view_danmu.hide(!danmuEnabled)
    }

    /**
     * Failure path of a chapter buy: 15113 opens a BalanceDialog for the current chapter's price,
     * 15116 shows buy_chapter_fail and any other code shows buy_fail. The auto-pay loading popup
     * is closed first in every case.
     */
    override fun showErrorCode(code: Int) {
        loadingPopup?.dismiss()
        if (code == 15113) {
            XPopup.Builder(this).asCustom(BalanceDialog(this, bookBean.bookChapterList.get(pageLoader.getChapterIndex()).price)).show()
        } else if (code == 15116) {
            showToast(R.string.buy_chapter_fail)
        } else {
            showToast(R.string.buy_fail)
        }
    }

    /**
     * Lets content draw into the display cutout area on API 28 and up; older versions skip this.
     */
    override fun onPreInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun initView() {
        BarUtils.setTransparentStatusBar(this)
        BarUtils.initNavigationBar(this)
        EventBus.getDefault().register(this)

        // closeAnimation later decides whether finish sends a result and whether onPause removes
        // the exit transition.
        closeAnimation = intent.getBooleanExtra("closeAnimation", false)

        // A missing book, or a bookId of 0, ends the screen before any lateinit field is set.
        // onViewInitialized and loadData check isFinishing for this case, and onDestroy checks
        // isInitialized.
        bookBean = intent.getSerializableExtra("book") as BookBean? ?: run {
            finish()
            return
        }
        if (bookBean.bookId == 0L) {
            finish()
            return
        }
        pageLoader = mPageView.getPageLoader(bookBean)
        // Starting level only; the battery receiver registered in onResume keeps it current.
        pageLoader.setBatteryLevel(BatteryUtils.getBatteryLevel(this@ReadBookActivity))

        nightMode = ReadSettingManager.getInstance().isNightMode()

        applyBrightness()

        val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is only created here. onResume acquires it and onPause releases it, so it is
        // held only while the reader is in front.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright")

        applyBottomPadding()

        danmuEnabled = ReadSettingManager.getInstance().isDanmuEnabled()

        // The danmaku view is prepared before DanMuHelper binds to it; restartDanmu repeats the
        // same order.
        view_danmu.prepare()

        danMuHelper = DanMuHelper(this)

        danMuHelper.bindView(view_danmu)

        view_danmu.hide(!danmuEnabled)

        adManager = InterstitialAdManager(this)

        shareBookDialog = ShareBookDialog(this, bookBean)

        // applyTheme reads pageLoader and bookBean, so it has to run after both are set above.
        applyTheme()
        // Facebook 内容浏览事件
        logContentView()

        // The menu animations have to be loaded before toggleMenu first runs.
        loadAnimations()
    }

    /**
     * For a remote book, a chapter list cached in SharedPreferences under "BOOK_CHAPTER_LIST" plus
     * the book id is shown at once, and then the presenter fetches a fresh one. A local book goes
     * straight to the loader. Book details are requested in both cases.
     */
    override fun loadData() {
        if (isFinishing) return
        if (bookBean.isLocal) {
            loadChapterList(bookBean)
        } else {
            val objectStr = SPUtils.getInstance().getString("BOOK_CHAPTER_LIST" + bookBean.bookId)
            if (!TextUtils.isEmpty(objectStr)) {
                val bb = Gson().fromJson(objectStr, BookBean::class.java)
                onChapterList(bb!!)
            }
            presenter.getChapterList(bookBean)
        }
        presenter.getBookDetail(bookBean.bookId)

        // The reading guide appears once, because the flag is cleared right after it is shown.
        if (AppPrefs.shouldShowReadTip()) {
            tipDialog = ReadGuideView.show(this)
            layout_tip_1.visibility = View.VISIBLE
            AppPrefs.setShowReadTip(false)
        }
    }

    /**
     * The detail reply replaces bookBean, so the chapter list and readingProgress are copied onto
     * it first; otherwise the loaded chapters and the current progress would be lost.
     */
    override fun showBook(bookBean: BookBean) {
        // 保留原始章节列表和阅读进度
        bookBean.bookChapterList = this.bookBean.bookChapterList
        bookBean.readingProgress = this.bookBean.readingProgress
        this.bookBean = bookBean
        updateLikeButton()
    }

    override fun onViewInitialized() {
        // initView finished the screen early: no book, so nothing to set up or load.
        if (isFinishing) return
        // 左右选择光标的拖动事件
        cursor_left.setOnTouchListener(this)
        cursor_right.setOnTouchListener(this)

        // 页面变化监听器，更新进度条、阅读进度、书签状态等
        pageLoader.setOnPageChangeListener(object : PageLoader.PageLoaderCallback {
            override fun onChaptersLoaded(chapters: List<TextChapter>) {
                LogUtils.logDebug("ReadBookActivity", "onCategoryFinish=" + chapters.size)

                presenter.loadBookmarks(bookBean.bookId)
            }

            override fun onPageCountChanged(count: Int) {
                LogUtils.logDebug("ReadBookActivity", "onPageCountChange=$count")
                // Seek bar positions are page indexes: 10 pages give max 9, and 0 pages give max
                // 0. Dragging is blocked while the page state is 1 or 3.
                sb_chapter_progress.max = Math.max(0, count - 1)
                sb_chapter_progress.progress = 0
                sb_chapter_progress.isEnabled = pageLoader.getPageState() != 1 && pageLoader.getPageState() != 3
            }

            override fun onPageIndexChanged(pos: Int) {
                LogUtils.logDebug("ReadBookActivity", "onPageChange=$pos")
                // Each page turn saves the read record. The bar update is posted to the view's
                // queue, so it runs after this callback returns.
                pageLoader.saveReadRecord(getActivity())

                sb_chapter_progress.post {
                    sb_chapter_progress.progress = pos
                }

                val page = pageLoader.getCurrentChapter()?.getPage(pos)
                updateBookmarkIcon(if (page != null && page.bookmarkId == 0L) false else true)
            }

            // Remote chapters are fetched with one request each, carrying only chapterId; a local
            // book reopens through the loader instead. The page tip is hidden in both cases.
            override fun requestChapters(requestChapters: List<TextChapter>) {
                if (!bookBean.isLocal) {
                    for (i in requestChapters.indices) {
                        BookChapterBean().let {
                            it.chapterId = requestChapters[i].getChapterId()
                            presenter.loadChapter(it)
                        }
                    }
                } else {
                    pageLoader.openBook()
                }
                read_tv_page_tip.visibility = View.GONE
            }

            override fun onLastPageReached() {
                // 书籍读完，打开结束页
                BookEndActivity.start(getActivity(), bookBean)
            }

            override fun onChapterChanging(pos: Int) {
                // 付费章节或朗读中不显示广告 (pos is the chapter being left; the page turns to the next one)
                if ((bookBean.bookChapterList[pos + 1] as BookChapterBean).price > 0)
                    return
                if (ReadAloudService.running) return

                adManager.showAd()
            }

            // This field belongs to the callback object. It starts at -1 so the first
            // onChapterChanged always does the chapter-change work, and later calls for the same
            // chapter skip it.
            var lastChapterPos = -1

            // A pending bookmarkBean, set by SKIP_TO_BOOKMARK, is tried on every call and cleared
            // only once the jump succeeds, so it waits until the target chapter has loaded.
            override fun onChapterChanged(chapterPos: Int) {
                bookmarkBean?.let {
                    val bookmark = pageLoader.getCurrentChapter().findBookmark(it.bookmarkId)
                    // 已经跳转至书签所在页，则置空
                    if (bookmark != null && pageLoader.jumpToPage(bookmark.page)) {
                        bookmarkBean = null
                    }
                }
                // 切换章节时更新阅读进度和章节信息
                if (chapterPos != lastChapterPos && bookBean.bookChapterList.size != 0) {
                    LogUtils.logDebug("ReadBookActivity", "onChapterChange = $chapterPos")
                    pageLoader.saveReadRecord(getActivity())

                    // Progress is the whole-number percent of chapters reached: index 4 of 20
                    // gives (5 * 100) / 20 = 25. The size check above rules out dividing by zero.
                    bookBean.readingProgress = ((chapterPos + 1) * 100).toLong() / bookBean.bookChapterList.size
                    LogUtils.logDebug("ReadBookActivity", "readingProgress = " + bookBean.readingProgress)

                    lastChapterPos = chapterPos

                    // 获取当前章节
                    val chapter = bookBean.bookChapterList[chapterPos] as BookChapterBean

                    // Danmaku restarts only when neither the tip layout nor the guide is on
                    // screen.
                    if (layout_tip_1.visibility != View.VISIBLE) {
                        val guide = tipDialog
                        if (guide == null || !guide.isShowing()) {
                            restartDanmu()
                        }
                    }

                    // 如果朗读服务正在运行，重新开始朗读
                    if (ReadAloudService.running) {
                        startReadAloud()
                    }

                    // 如果未购买，禁用弹幕功能
                    if (chapter.isOwned) {
                        loadingPopup?.dismiss()
                        view_danmu.visibility = View.VISIBLE
                    } else {
                        view_danmu.visibility = View.GONE
                        // Auto-pay for an unowned chapter: with too little money the balance
                        // dialog opens. Otherwise a loading popup is shown and the buy request
                        // starts from its onShow, so the request never begins before the popup is
                        // visible. Any older popup is dismissed first, so loadingPopup tracks only
                        // one.
                        if (UserSession.isLoggedIn() && AppPrefs.isAutoPay()) {
                            val price = chapter.price
                            if (UserSession.getCurrentUser().money < price) {
                                XPopup.Builder(getActivity())
                                    .asCustom(BalanceDialog(getActivity(), price))
                                    .show()
                            } else {
                                loadingPopup?.dismiss()
                                loadingPopup = XPopup.Builder(getActivity())
                                    .setPopupCallback(object : SimpleCallback() {
                                        override fun onShow(popupView: BasePopupView) {
                                            presenter.loadReadProgress(chapter.bookId, chapter.chapterId, chapter.chapter)
                                        }
                                    })
                                    .asLoading()
                                loadingPopup?.show()
                            }
                        }
                    }

                    // 更新当前章节
                    presenter.loadReadSettings(chapter.chapterId)
                }
            }
        })

        // 阅读视图点击事件监听
        mPageView.setTouchListener(object : PageView.TouchListener {
            override fun onClearSelect() {
                cursor_left.visibility = View.INVISIBLE
                cursor_right.visibility = View.INVISIBLE
                readLongPress.visibility = View.INVISIBLE
            }

            // While read-aloud is running, a tap opens the aloud dialog and returns false.
            // Otherwise it returns true only when no menu was open to close.
            override fun onTouch(): Boolean {
                if (ReadAloudService.running) {
                    showAloudDialog()
                    return false
                }
                return !closeMenuIfOpen()
            }

            override fun cancel() {}

            // With a null list nothing happens. The billing dialog gets the whole list and the
            // current chapter index.
            override fun onBuyChapter() {
                if (bookBean.bookChapterList == null) return

                if (checkLogin()) {
                    XPopup.Builder(getActivity())
                        .asCustom(object : BillingDialog(getActivity(), bookBean.bookChapterList, pageLoader.getChapterIndex()) {
                            // Walks forward from the current chapter and marks unowned chapters as
                            // bought until countOfChapters of them are marked or the list ends;
                            // owned chapters are skipped and not counted. From index 5 with count
                            // 3, if chapter 6 is owned, chapters 5, 7 and 8 are marked and loaded.
                            override fun onChapterBought(countOfChapters: Long) {
                                // 从当前章节起，把购买的章节数标记为已购买
                                var count = 0
                                var cachedIndex = pageLoader.getChapterIndex()
                                while (cachedIndex < bookBean.bookChapterList.size && count < countOfChapters) {
                                    if (!(bookBean.bookChapterList[cachedIndex] as BookChapterBean).isOwned) {
                                        (bookBean.bookChapterList[cachedIndex] as BookChapterBean).isBuy = 1
                                        presenter.loadChapter(bookBean.bookChapterList[cachedIndex] as BookChapterBean)
                                        count++
                                    }
                                    cachedIndex++
                                }
                                // The marked list goes to the loader at once, and then the list is
                                // fetched again from the server.
                                this@ReadBookActivity.onChapterList(bookBean)
                                presenter.getChapterList(bookBean)
                                mPageView.refreshPage(false)
                                // Danmaku is shown again because the current chapter now counts as
                                // bought.
                                view_danmu.visibility = View.VISIBLE
                            }
                        })
                        .show()
                }
            }

            override fun onLongPress() {
                // Nothing happens while mPageView.isRunning() is true; otherwise the handles are
                // placed and the long-press menu opens.
                if (!mPageView.isRunning()) {
                    updateSelectCursors()
                    showLongPressMenu()
                }
            }

            override fun onShare() {
                // 显示分享对话框
                shareBookDialog.openDialog()
                AnalyticsTracker.trackEvent(EventTag.chapter_end_share)
            }

            override fun onPrevPage() {}
            override fun onNextPage() {}

            // Danmaku pauses while the paragraph comment dialog is open. On dismiss it resumes and
            // the system bars are hidden again.
            override fun onParagraphComment(info: PageInfo) {
                XPopup.Builder(getActivity()).hasNavigationBar(false).moveUpToKeyboard(false)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                            view_danmu.pause()
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                            view_danmu.resume()
                            hideSystemUi()
                        }
                    })
                    .asCustom(
                        ParagraphCommentDialog(
                            this@ReadBookActivity, bookBean.bookId, pageLoader.getCurrentChapter()!!.getChapterId(), info.paragraphId, info.content)
                    )
                    .show()
            }

            override fun onChapterComment() {
                showChapterComment()
            }

            // A center tap opens or closes the menu.
            override fun onCenterClick() {
                toggleMenu(true)
            }
        }
        )

        // 章节进度条拖动监听
        sb_chapter_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The tip shows 1-based page numbers, so progress 0 with max 9 reads "1/10". It only
            // appears while the bottom menu is visible.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (layout_bottom.visibility == View.VISIBLE) {
                    read_tv_page_tip.text = (progress + 1).toString() + "/" + (sb_chapter_progress.max + 1)
                    read_tv_page_tip.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The jump happens only on release, only in page state 2 with a current chapter, and
            // only when the chosen page differs from the one shown.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (pageLoader.getPageState() == 2 && pageLoader.getCurrentChapter() != null) {
                    val progress = sb_chapter_progress.progress
                    // 进度与当前页不同则跳转到该页
                    if (progress != pageLoader.getPagePos()) {
                        pageLoader.jumpToPage(progress)
                    }
                    read_tv_page_tip.visibility = View.GONE
                }
            }
        })

        // 选中段落的评论，章节评论
        iv_comment.setOnClickListener(CommentClickListener())
        btn_comment.setOnClickListener { showChapterComment() }
        // 分享选中的文字
        iv_menu_share.setOnClickListener {
            shareBookDialog.openDialogWithQuote(mPageView.selectStr)
            cursor_left.visibility = View.INVISIBLE
            cursor_right.visibility = View.INVISIBLE
            readLongPress.visibility = View.INVISIBLE
            mPageView.clearSelect()
        }

        // 添加段落评论
        LiveEventBus.get("ADD_PARAGRAPH_COMMENT", ReadingDetailBean::class.java).observe(this) {
            // The new comment's startTime and duration are passed to the loader as they are.
            pageLoader.updateChapterDownload(it.startTime, it.duration)
        }

        // 删除书签后刷新对应章节
        LiveEventBus.get("DELETE_BOOKMARK", BookmarkBean::class.java).observe(this, Observer<BookmarkBean> { bookmark ->
            // 遍历章节集合找到对应的章节
            pageLoader.getChapters().forEachIndexed { index, page ->
                if (page.getChapterId() == bookmark.chapterId) {
                    // 移除该章节中的书签
                    pageLoader.getChapters()[index].removeBookmark(bookmark)
                    // Only the first chapter whose id matches is changed, since return@Observer
                    // ends the whole handler. The icon then shows whether the current page still
                    // has a bookmark.
                    mPageView.refreshPage(false)
                    if (pageLoader.getCurrentPage() != null) {
                        updateBookmarkIcon(pageLoader.getCurrentPage()!!.bookmarkId != 0L) // 更新书签图标
                    }
                    return@Observer
                }
            }
        })

        // 跳转到章节
        LiveEventBus.get("SKIP_TO_CHAPTER", Long::class.java).observe(this) {
            // The event value is one more than the chapter index, so 3 selects index 2.
            pageLoader.setChapterIndex((it - 1).toInt())
        }

        // 跳转到书签
        LiveEventBus.get("SKIP_TO_BOOKMARK", BookmarkBean::class.java).observe(this) { bookmarkBean ->
            this@ReadBookActivity.bookmarkBean = null
            // When this check matches, the jump happens now. Otherwise the bookmark is kept as
            // pending, the chapter changes, and onChapterChanged finishes the jump.
            // bookmarkBean.chapter is treated as one more than the chapter index.
            if (pageLoader.getCurrentChapter().getSize() == bookmarkBean.chapter) {
                pageLoader.jumpToPage(pageLoader.getCurrentChapter().findBookmark(bookmarkBean.bookmarkId).page)
            } else {
                this@ReadBookActivity.bookmarkBean = bookmarkBean
                pageLoader.setChapterIndex((bookmarkBean.chapter - 1).toInt())
            }
        }

        // 更新章节评论数
        LiveEventBus.get("BOOK_CHAPTER_COMMENT", Long::class.java)
            .observe(this) {
                // Keeps the chapter's stored count and the button label in step with the new
                // count.
                pageLoader.getCurrentChapter().setIndex(it.toInt())

                btn_comment.text = resources.getQuantityString(
                    R.plurals.comment_count, it.toInt(),
                    NumberFormatUtils.formatLongCount(it)
                )
                mPageView.refreshPage(false)
            }

        // 返回按钮
        iv_back.setOnClickListener {
            onBackPressed()
        }

        // 上一章事件
        btn_pre_chapter.setOnClickListener {
            goPrevChapter()
        }

        // 下一章事件
        btn_next_chapter.setOnClickListener {
            goNextChapter()
        }

        // 目录点击事件
        iv_category.setOnClickListener {
            openCatalog()
        }

        // 日夜间切换事件
        iv_night_mode.setOnClickListener {
            toggleNightMode()
        }

        // 书签管理
        iv_bookmark.setOnClickListener {
            AnalyticsTracker.trackEvent(EventTag.read_mark)
            toggleBookmark()
        }

        // 点击阅读设置进行设置
        iv_setting.setOnClickListener {
            showReadSettings()
        }

        // 提示知道了
        layout_tip_1.setOnClickListener {
            hideTipLayout()
        }

        // 下载
        iv_download.setOnClickListener {
            AnalyticsTracker.trackEvent(EventTag.read_download)
            BookDownloadActivity.start(this, bookBean)
            closeMenuIfOpen()
        }

        // 点击更多按钮显示 MoreSettingDialog
        iv_more.setOnClickListener { showMoreMenu() }

        // 开启朗读模式
        btn_aloud.setOnClickListener {
            // Works like a media-button press: it pauses, resumes or starts reading aloud
            // depending on aloudStatus, and then the dialog opens.
            onMediaButton(null)

            // 展示朗读弹窗
            showAloudDialog()
        }

        iv_share.setOnClickListener {
            shareBookDialog.openDialog()
            closeMenuIfOpen()
        }

        btn_like.setOnLikeListener(object : OnLikeListener {
            override fun onLikeChanged(likeButton: LikeButton, liked: Boolean) {
                AnalyticsTracker.trackEvent(EventTag.read_like)
                // The stored flag is flipped instead of taken from liked, then sent to the server,
                // and the button is redrawn.
                bookBean.isLove = if (bookBean.isLove == 1) 0 else 1
                presenter.submitReadLog(bookBean.bookId, bookBean.isLove)
                updateLikeButton()
            }
        })
    }

    /**
     * The loader works on its own BookBean, so the new list is assigned there before onRefresh
     * rebuilds the chapters.
     */
    private fun loadChapterList(bookBean: BookBean) {
        with(pageLoader) {
            getBookBean().bookChapterList = bookBean.bookChapterList
            onRefresh()
        }
    }

    /**
     * Places both selection handles at the first and last selected characters. In RTL text the
     * first character anchors at its bottom-right and the last at its top-left, which is the
     * reverse of LTR.
     */
    private fun positionCursors() {
        cursor_left.visibility = View.VISIBLE
        cursor_right.visibility = View.VISIBLE

        // 根据文字方向选择第一个选中字符的定位点
        val textCharTxt = if (RtlUtils.isRtl()) {
            mPageView.getFirstSelectTxtChar().BottomRightPosition
        } else {
            mPageView.getFirstSelectTxtChar().TopLeftPosition
        }

        if (textCharTxt != null) {
            // 光标高度随字号变化（左右光标高度相同）
            val cursorHeight = cursor_left.height
            val ratio = resources.getDimension(R.dimen.dp_12)
            // Handle height follows the text size: with dp_12 at 36 px and text size 40, the
            // height is 36 + 48 = 84 px. Layout params are replaced only when the height changes,
            // so dragging does not force a relayout each time.
            val size = (ratio + ReadSettingManager.getInstance().getTextSize() * 1.2f).toInt()

            if (cursorHeight != size) {
                cursor_left.layoutParams = (cursor_left.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = size
                }
                cursor_right.layoutParams = (cursor_right.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = size
                }
            }

            // dp_16 shifts each handle left so its center sits on the character. The left handle
            // is also raised by dp_12, while the right handle keeps the anchor's y.
            val ratio40 = resources.getDimension(R.dimen.dp_16)

            // 设置左侧光标的位置
            cursor_left.x = textCharTxt.x - ratio40
            cursor_left.y = textCharTxt.y - ratio

            // 根据文字方向选择最后一个选中字符的定位点
            val textChar = if (RtlUtils.isRtl()) {
                mPageView.getLastSelectTxtChar().TopLeftPosition
            } else {
                mPageView.getLastSelectTxtChar().BottomRightPosition
            }
            // 设置右侧光标的位置
            textChar?.let {
                cursor_right.x = it.x - ratio40
                cursor_right.y = it.y.toFloat()
            }
        }
    }

    /**
     * Nothing is drawn when either end of the selection is missing.
     */
    private fun updateSelectCursors() {
        if (mPageView.getFirstSelectTxtChar() != null && mPageView.getLastSelectTxtChar() != null) {
            positionCursors()
            mPageView.invalidate()
        }
    }

    /**
     * Works only in page state 2. A page with bookmarkId 0 gets a new bookmark; otherwise its
     * bookmark is removed. Update type 0 is used for adding and 1 for removing, and the icon
     * changes at once without waiting for the server.
     */
    private fun toggleBookmark() {
        if (pageLoader.getPageState() != 2) {
            return
        }

        if (pageLoader.getCurrentPage()!!.bookmarkId == 0L) {
            // 当前页没有书签，则添加书签
            val bookmark = Bookmark()
            val chapter = pageLoader.getCurrentChapter()
            // The bookmark stores the previous page's offset plus one and at most the page's first
            // 100 characters: a 250-character page keeps 100, and a 40-character page keeps all
            // 40.
            bookmark.length = chapter.getPageOffset(pageLoader.getPagePos() - 1) + 1
            // 获取当前页文本的内容，并截取到最多100个字符
            val pageTxt: String = pageLoader.getCurrentPage()!!.getText().substring(
                0, Math.min(100, pageLoader.getCurrentPage()!!.getText().length)
            )
            bookmark.content = pageTxt

            val bookmarkBean = BookmarkBean()
            bookmarkBean.bookId = bookBean.bookId
            bookmarkBean.chapterId = pageLoader.getCurrentChapter().getChapterId()
            bookmarkBean.bookmark = bookmark
            presenter.updateBookmark(bookmarkBean, 0)

            updateBookmarkIcon(true)
        } else {
            // 清除书签
            val bookmark = pageLoader.getCurrentChapter().findBookmark(pageLoader.getCurrentPage()!!.bookmarkId)
            // Cleared locally first, so the page counts as unmarked right away.
            pageLoader.getCurrentPage()!!.bookmarkId = 0
            presenter.updateBookmark(bookmark, 1)
            updateBookmarkIcon(false)
        }
    }

    /**
     * Logs the standard viewed-content app event with a value of 1.0 and the fixed parameter
     * values below.
     */
    private fun logContentView() {
        val params = Bundle()
        //内容类型
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "book")
        //书籍内容
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"bookName\":\"Test\"}]")
        //book_Id
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001")
        //货币类型
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")

        AppEventsLogger.newLogger(this).logEvent(
           AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            1.0,
            params
        )
    }

    /**
     * Always hides the system bars. Returns true only when the menu was open and has just been
     * closed.
     */
    private fun closeMenuIfOpen(): Boolean {
        // 隐藏系统ui
        hideSystemUi()
        if (layout_title_shadow.visibility == View.VISIBLE) {
            toggleMenu(true)
            return true
        }
        return false
    }

    /**
     * The status bar is always hidden; the navigation bar is hidden only in full-screen mode.
     */
    private fun hideSystemUi() {
        BarUtils.hideStatusBar(this)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.hideNavigationBar(this)
        }
    }

    /**
     * When the loader cannot move to another chapter, a message is shown instead.
     */
    fun goNextChapter() {
        if (!pageLoader.nextChapter()) {
            showMessage(getString(R.string.chapter_no_next))
        }
    }

    /**
     * The bottom menu gets padding equal to the navigation bar height only in full-screen mode on
     * devices with a nav bar, so the menu is not drawn under the bar. Every other case uses zero.
     */
    private fun applyBottomPadding() {
        if (ReadSettingManager.getInstance().isFullScreen()) {
            if (BarUtils.isSupportNavBar()) {
                layout_bottom_menu.setPaddingRelative(0, 0, 0, BarUtils.getNavBarHeight())
            } else {
                layout_bottom_menu.setPaddingRelative(0, 0, 0, 0)
            }
        } else {
            layout_bottom_menu.setPaddingRelative(0, 0, 0, 0)
        }
    }

    fun goPrevChapter() {
        if (!pageLoader.prevChapter()) {
            showMessage(getString(R.string.chapter_no_pre))
        }
    }

    /**
     * Tears down and rebuilds the danmaku helper and view, reattaches the click handler, then
     * requests the current chapter's records. Release and clear come before prepare so no old
     * items remain.
     */
    private fun restartDanmu() {
        // 释放弹幕
        danMuHelper.release()
        view_danmu.release()

        // 重新准备弹幕视图
        view_danmu.clear()
        view_danmu.prepare()

        danMuHelper = DanMuHelper(this)


        view_danmu.let {
            danMuHelper.bindView(it)
            it.invalidate()
        }

        danMuHelper.setTouchCallBackListener(object : DanMuHelper.TouchCallBackListener {
            override fun onDanmakuClick(entity: DanmakuEntity) {
                showDanmuDialog(entity.getCommentBean())
            }
        })

        presenter.loadBookRecord(bookBean.bookId, pageLoader.getCurrentChapter().getChapterId())

    }

    /**
     * Danmaku pauses while this comment's dialog is open and resumes on dismiss.
     */
    private fun showDanmuDialog(comment: ReadingRecord) {
        val dialog = DanmuDialog(this, comment)
        XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    view_danmu.resume()
                }

                override fun onShow(popupView: BasePopupView) {
                    view_danmu.pause()
                }
            })
            .asCustom(dialog)
            .show()
    }

    /**
     * Clears aloudActive so length events are ignored until the service reports a new start. Plays
     * the loader's selected text with the book and chapter details; when there is none, a running
     * service is stopped.
     */
    private fun startReadAloud() {
        aloudActive = false
        val content = pageLoader.getSelectedText()
        if (!TextUtils.isEmpty(content)) {
            ReadAloudService.play(
                this, false,
                content, bookBean.bookName, pageLoader.getCurrentChapter().getTitle(),
                bookBean.bookCover
            )
        } else {
            if (ReadAloudService.running) {
                ReadAloudService.stop(this)
            }
        }
    }

    /**
     * Book details are fetched again each time the screen returns from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.getBookDetail(bookBean.bookId)
    }

    /**
     * The brightness observer is active from onStart to onStop.
     */
    override fun onStart() {
        super.onStart()
        registerBrightnessObserver()
    }

    override fun onStop() {
        super.onStop()
        unregisterBrightnessObserver()
    }

    /**
     * read_time stores the moment of resuming, and onPause turns it into seconds read. The
     * receiver is created again only when onPause has cleared it.
     */
    override fun onResume() {
        super.onResume()
        // 保持屏幕常亮
        wakeLock?.acquire()
        SPUtils.getInstance().put("read_time", System.currentTimeMillis())

        hideSystemUi()

        if (null == batInfoReceiver) {
            batInfoReceiver = ThisBatInfoReceiver()
            batInfoReceiver?.register()
        }

        pageLoader.setBatteryLevel(BatteryUtils.getBatteryLevel(this@ReadBookActivity))

        presenter.mLastChapterId = 0L

        presenter.syncReadProgress(bookBean.bookId)
    }

    /**
     * The lateinit fields are checked because initView may have finished before creating them.
     * After onPause the battery receiver is already null, so its unregister is skipped here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::danMuHelper.isInitialized) {
            danMuHelper.release()
        }
        batInfoReceiver?.unregister()
        if (::adManager.isInitialized) {
            adManager.clearAds()
        }
        ReadAloudService.stop(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * With volume-key paging on, volume up turns back and volume down turns forward, and the
     * loader's return value decides whether the key counts as handled. Otherwise the keys go to
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val volumeCanFlip = ReadSettingManager.getInstance().isVolumeTurnPage()
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> if (volumeCanFlip) {
                pageLoader.goPrevPage()
            } else super.onKeyDown(keyCode, event)
            KeyEvent.KEYCODE_VOLUME_DOWN -> if (volumeCanFlip) {
                pageLoader.goNextPageInternal()
            } else super.onKeyDown(keyCode, event)
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Mirrors onResume: the receiver is unregistered and set to null, the wake lock released,
     * progress synced and the record saved. Resuming at 1,000,000 ms and pausing at 1,090,000 ms
     * records 90 seconds. read_time goes back to 0, so a second pause without a resume records
     * nothing.
     */
    override fun onPause() {
        super.onPause()
        batInfoReceiver?.unregister()
        wakeLock?.release()
        presenter.syncReadProgress(bookBean.bookId)
        pageLoader.saveReadRecord(this@ReadBookActivity)
        val jie = SPUtils.getInstance().getLong("read_time")
        if (jie > 0) {
            SPUtils.getInstance().put("read_time", 0)
            val l = (System.currentTimeMillis() - jie) / 1000

            val data = pageLoader.getBookRecord()
            if (data != null) {
                presenter.saveRecord(bookBean.bookId, l, data)
            }
        }
        // With closeAnimation set, the exit has no transition.
        if (closeAnimation) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Only with closeAnimation set does the caller get result code 1 with readingProgress; the
     * bookshelf actions in showMoreMenu and showBookshelfPrompt clear the flag.
     */
    override fun finish() {
        if (closeAnimation) {
            val intent = Intent()
            intent.putExtra("readingProgress", bookBean.readingProgress)
            setResult(1, intent)
        }
        super.finish()
    }

    /**
     * Back first steps through or closes the guide. Next, once per screen and once per book
     * (through the prompt_bookshelf and prompt_score keys plus the book id), it may show the
     * bookshelf prompt when isBookshelf is 1, or the score prompt when isBookshelf is 0 and
     * myScore is 0 or less. The screen closes only when none of these applies.
     */
    override fun onBackPressed() {
        val guide = tipDialog
        if (guide != null && guide.isShowing()) {
            if (guide.hasNextStep()) {
                guide.nextStep()
            } else {
                guide.dismiss()
            }
            return
        }
        if (!promptShown) {
            if (bookBean.isBookshelf == 1) {
                if (!SPUtils.getInstance()
                        .getBoolean("prompt_bookshelf${bookBean.bookId}")
                ) {
                    showBookshelfPrompt()
                    return
                }
            }

            if (bookBean.isBookshelf == 0) {
                if (bookBean.myScore <= 0 && !SPUtils.getInstance()
                        .getBoolean("prompt_score${bookBean.bookId}")
                ) {
                    showScorePrompt()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Only the two cursor views use this listener, and it returns true to consume every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == R.id.cursor_left || view.id == R.id.cursor_right) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.rawX.toInt()
                    touchY = event.rawY.toInt()
                    readLongPress.visibility = View.INVISIBLE
                }
                // Each move switches the page view to SelectMoveForward and moves one end of the
                // selection to the character under the finger.
                MotionEvent.ACTION_MOVE -> {
                    touchX = event.rawX.toInt()
                    touchY = event.rawY.toInt()
                    mPageView.setSelectMode(PageView.SelectMode.SelectMoveForward)
                    // The left handle's y is clamped to the last selected character's bottom-left
                    // y. A found character past the last one is replaced by it, so the range never
                    // inverts.
                    if (view.id == R.id.cursor_left) {
                        // 左光标不能越过最后一个选中字符
                        val rightChar = mPageView.getLastSelectTxtChar().BottomLeftPosition
                        rightChar?.let {
                            if (touchY > it.y) {
                                touchY = it.y
                            }
                        }

                        val findCharTxt = mPageView.findTxtChar(touchX.toFloat(), touchY.toFloat(), true)

                        findCharTxt?.let {
                            mPageView.setFirstSelectTxtChar(
                                if (it.Index > mPageView.getLastSelectTxtChar().Index) {
                                    mPageView.getLastSelectTxtChar()
                                } else {
                                    it
                                }
                            )
                        }

                    } else {
                        // 右光标不能越过第一个选中字符
                        val leftChar = mPageView.getFirstSelectTxtChar().BottomLeftPosition
                        leftChar?.let {
                            if (touchY < it.y) {
                                touchY = it.y
                            }
                        }
                        // The right handle searches dp_12 above the finger. A character before the
                        // first selected one is replaced by it, which keeps the order.
                        val findCharTxt = mPageView.findTxtChar(
                            touchX.toFloat(),
                            touchY - resources.getDimension(R.dimen.dp_12),
                            false
                        )

                        findCharTxt?.let {
                            mPageView.setLastSelectTxtChar(
                                if (it.Index < mPageView.getFirstSelectTxtChar().Index) {
                                    mPageView.getFirstSelectTxtChar()
                                } else {
                                    it
                                }
                            )
                        }
                    }

                    mPageView.invalidate()
                }
                // Releasing a handle shows the long-press menu again; after every event the
                // handles are repositioned.
                MotionEvent.ACTION_UP -> {
                    showLongPressMenu()
                }
            }
            positionCursors()
        }

        return true
    }

    /**
     * NEXT clears the selection and moves to the next chapter, stopping the service when there is
     * none. PLAY and PREV change nothing on screen, and every other status clears the selection
     * and redraws. The status is stored for onMediaButton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upAloudState(event: AloudStatusEvent) {
        aloudStatus = event.status
        when (event.status) {
            ReadAloudService.AloudStatus.NEXT -> {
                pageLoader.resetSelection()

                if (pageLoader.nextChapter().not()) {
                    ReadAloudService.stop(this)
                }
            }
            ReadAloudService.AloudStatus.PLAY, ReadAloudService.AloudStatus.PREV -> {}
            else -> {
                pageLoader.resetSelection()

                mPageView.refreshPage(false)
            }
        }
    }

    private var aloudStatus: ReadAloudService.AloudStatus = ReadAloudService.AloudStatus.STOP

    /**
     * Also called directly with null by the aloud button. When the service is not running, the
     * state is forced to STOP and the helper prepared, so the press starts reading. Otherwise
     * PAUSE resumes and PLAY pauses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaButton(event: MediaButtonEvent?) {
        if (ReadAloudService.running.not()) {
            aloudStatus = ReadAloudService.AloudStatus.STOP
            ReadAloudHelper.prepare(this)
        }
        when (aloudStatus) {

            // 状态为暂停，则点击继续播放
            ReadAloudService.AloudStatus.PAUSE -> {
                ReadAloudService.resume(this)
            }

            // 状态为播放中，则点击暂停播放
            ReadAloudService.AloudStatus.PLAY -> {
                ReadAloudService.pause(this)
            }

            // 其他状态则开始朗读
            else -> {
                startReadAloud()
                closeMenuIfOpen()
            }
        }
    }

    /**
     * Scroll updates count only after readAloudStart has set aloudActive for the current playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readAloudLength(event: ReadAloudLengthEvent) {
        if (aloudActive) {
            pageLoader.onScrollChanged(event.length)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readAloudStart(event: ReadAloudStartEvent) {
        aloudActive = true
        pageLoader.updateSegment(event.start)
    }

    /**
     * The new mode is saved, and then the loader, bar colors and brightness follow it;
     * applyBrightness uses the night level only when auto brightness is off.
     */
    private fun toggleNightMode() {
        nightMode = !nightMode
        ReadSettingManager.getInstance().setNightMode(nightMode)

        pageLoader.setNightMode(nightMode)
        applyTheme()
        applyBrightness()
    }

    /**
     * The visibility of layout_title_shadow is the menu's open state. Closing animates out, hides
     * the panels and page tip, and resumes danmaku. Opening pauses danmaku and shows the system
     * bars. hideStatusBar only matters when closing.
     */
    private fun toggleMenu(hideStatusBar: Boolean) {
        if (layout_title_shadow.visibility == View.VISIBLE) {
            layout_title_shadow.startAnimation(topOutAnim)
            layout_bottom.startAnimation(bottomOutAnim)
            lay_right.startAnimation(rightOutAnim)

            layout_title_shadow.visibility = View.GONE
            layout_bottom.visibility = View.GONE

            read_tv_page_tip.visibility = View.GONE
            lay_right.visibility = View.GONE
            if (hideStatusBar) {
                hideSystemUi()
            }
            view_danmu.resume()
        } else {
            view_danmu.pause()

            lay_right.visibility = View.VISIBLE
            layout_title_shadow.visibility = View.VISIBLE
            layout_bottom.visibility = View.VISIBLE

            layout_title_shadow.startAnimation(topInAnim)
            layout_bottom.startAnimation(bottomInAnim)
            lay_right.startAnimation(rightInAnim)
            showSystemUi()
        }
    }

    /**
     * Opens the catalog for this book id and then closes the menu.
     */
    private fun openCatalog() {
        val intent = Intent(this, ReadCatalogActivity::class.java)
        intent.putExtra("bookId", bookBean.bookId)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)

        toggleMenu(true)
    }

    /**
     * Needs a current chapter; without one, no menu is shown. Its callbacks switch danmaku, flip
     * the bookshelf state and close the menu.
     */
    private fun showMoreMenu() {
        val page: TextChapter? = pageLoader.getCurrentChapter()
        if (page != null) {
            BookMenuDialog(
                iv_more,
                bookBean.isBookshelf,
                page.getChapterId(),
                { danmakuEnabled ->
                    danmuEnabled = danmakuEnabled
                    ReadSettingManager.getInstance().setDanmuEnabled(danmuEnabled)
                    if (danmuEnabled) {
                        restartDanmu()
                    } else {
                        view_danmu.release()
                    }
                },
                {
                    // 添加/移除书架
                    AnalyticsTracker.trackEvent(EventTag.read_collect)
                    // Flipping the bookshelf state also clears closeAnimation, so finish no longer
                    // returns readingProgress.
                    bookBean.isBookshelf = if (bookBean.isBookshelf == 0) 1 else 0
                    presenter.updateBookshelf(bookBean.bookId, bookBean.isBookshelf)
                    closeAnimation = false
                },
                {
                    // 关闭菜单
                    closeMenuIfOpen()
                }
            ).showMenu()
        }
    }

    /**
     * The menu closes and danmaku pauses when the dialog is created. On dismiss, the comment
     * button is hidden in SIMULATION page mode and shown otherwise, the same rule applyTheme uses.
     */
    private fun showReadSettings() {
        XPopup.Builder(this@ReadBookActivity)
            .hasNavigationBar(false)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    toggleMenu(true)

                    view_danmu.pause()
                }

                override fun onDismiss(popupView: BasePopupView) {
                    view_danmu.resume()

                    // 判断当前模式是否为 SIMULATION
                    if (ReadSettingManager.getInstance().getPageMode() == PageTurnMode.SIMULATION) {
                        btn_comment.visibility = View.GONE
                    } else {
                        btn_comment.visibility = View.VISIBLE
                    }
                }
            }).asCustom(ReadSettingDialog(this@ReadBookActivity, pageLoader)).show()
    }

    /**
     * Danmaku pauses while the chapter comment dialog is open, and the bars are hidden again on
     * dismiss.
     */
    private fun showChapterComment() {
        // 当前章节为空时不弹出评论弹窗
        if (pageLoader.getCurrentChapter() == null) return

        val dialog = ChapterCommentDialog(
            this@ReadBookActivity,
            bookBean.bookId,
            pageLoader.getCurrentChapter().getChapterId()
        )
        XPopup.Builder(this@ReadBookActivity)
            .hasNavigationBar(false)
            .moveUpToKeyboard(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                    view_danmu.pause()
                }

                override fun onDismiss(popupView: BasePopupView) {
                    view_danmu.resume()
                    hideSystemUi()
                }
            })
            .asCustom(dialog)
            .show()
        AnalyticsTracker.trackEvent(EventTag.read_comment)
    }

    private var bookmarkBean: BookmarkBean? = null // 待跳转的书签
    private var promptShown = false // 是否已显示退出提示
    private var batInfoReceiver: ThisBatInfoReceiver? = null // 时间和电量广播接收器
    private var wakeLock: PowerManager.WakeLock? = null // 屏幕常亮
    private lateinit var pageLoader: PageLoader // 当前页面内容加载器
    private lateinit var shareBookDialog: ShareBookDialog // 分享对话框
    private lateinit var adManager: InterstitialAdManager // 广告管理器
    private var touchX = 0 // 接触x
    private var touchY = 0 // 接触y
    private var nightMode = false // 是否夜间模式
    /**
     * Name returned by getScreenName.
     */
    private val pageTitle = "\u9605\u8bfb\u4e66\u7c4d"
    private lateinit var topInAnim: Animation
    private lateinit var topOutAnim: Animation
    private lateinit var rightInAnim: Animation
    private lateinit var rightOutAnim: Animation
    private lateinit var bottomInAnim: Animation
    private lateinit var bottomOutAnim: Animation
    private var tipDialog: ReadGuideView? = null
    private lateinit var bookBean: BookBean
    /**
     * Loading popup of the auto-pay buy; showReadProgress and showErrorCode dismiss it.
     */
    private var loadingPopup: LoadingPopupView? = null
    /**
     * Set from the intent extra; see finish and onPause.
     */
    private var closeAnimation = false
    private lateinit var danMuHelper: DanMuHelper

    private var danmuEnabled = false // 弹幕设置
    private var aloudActive = false // 朗读是否已激活

    // 系统亮度设置的监听器
    private val brightnessObserver = object : ContentObserver(Handler()) {
        // The one-argument form forwards with a null uri, which matches no branch below, so it has
        // no effect.
        override fun onChange(selfChange: Boolean) {
            // 调用带有 uri 参数的 onChange
            this.onChange(selfChange, null)
        }

        // Changes the app made itself are ignored. In manual mode, a change to the system level is
        // copied to the window. In auto mode, a change to the adjustment key resets the window to
        // follow the system. A mode change does nothing.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange)
            // 忽略自身引起的变化
            if (selfChange) return

            when (uri) {
                // 亮度模式变化（自动/手动）不处理
                brightnessModeUri -> {
                }
                // 监听亮度变化
                brightnessUri -> {
                    if (!BrightnessUtils.isAutoBrightness(this@ReadBookActivity)) {
                        // 如果当前是手动模式，则同步系统亮度到应用亮度
                        val systemBrightness = BrightnessUtils.getScreenBrightness(this@ReadBookActivity)
                        BrightnessUtils.setBrightness(this@ReadBookActivity, systemBrightness)
                    }
                }
                // 监听“自动微调”变化
                autoBrightnessUri -> {
                    if (BrightnessUtils.isAutoBrightness(this@ReadBookActivity)) {
                        // 如果是自动模式，重新应用默认亮度
                        BrightnessUtils.resetBrightness(this@ReadBookActivity)
                    }
                }
            }
        }
    }

    private val brightnessModeUri =
        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)

    private val brightnessUri =
        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)

    private val autoBrightnessUri =
        Settings.System.getUriFor("screen_auto_brightness_adj")
    /**
     * Makes register and unregister safe to repeat across onStart and onStop.
     */
    private var brightnessObserverRegistered = false

    /**
     * Sets every menu color for the current mode. Then it refreshes the like button, the bookmark
     * icon for the current page and the comment button, which is hidden in SIMULATION page mode.
     */
    private fun applyTheme() {
        if (nightMode) {

            BarUtils.clearLightStatusBar(this)
            val dark = ColorUtils.getColor(R.color.col_1c)
            layout_title.setBackgroundColor(dark)
            layout_bottom_menu.backgroundResource = R.drawable.bg_dialog_night
            val light = ColorUtils.getColor(R.color.col_73)

            iv_back.setColorFilter(light)
            iv_download.setColorFilter(light)
            iv_more.setColorFilter(light)
            iv_share.setColorFilter(Color.LTGRAY)
            iv_share.setBackgroundResource(R.drawable.cir_73)
            lay_long_menu.setBackgroundResource(R.drawable.btn_solid_73_10)
            iv_corner_bottom.setColorFilter(light)
            iv_corner_top.setColorFilter(light)
            iv_comment.setColorFilter(Color.LTGRAY)
            iv_menu_share.setColorFilter(Color.LTGRAY)
            cursor_left.setColorFilter(Color.LTGRAY)
            cursor_right.setColorFilter(Color.LTGRAY)
            btn_pre_chapter.setBackgroundResource(R.drawable.bg_read_menu_night_15)
            btn_next_chapter.setBackgroundResource(R.drawable.bg_read_menu_night_15)
            btn_comment.setBackgroundResource(R.drawable.bg_read_comment_night)
            btn_comment.setTextColor(ColorUtils.getColor(R.color.col_73))

            sb_chapter_progress.progressDrawable = resources.getDrawable(R.drawable.sb_style_night)
            sb_chapter_progress.thumb = resources.getDrawable(R.mipmap.ic_thumb_night)

            iv_category.setBackgroundResource(R.drawable.bg_read_menu_night_20)
            iv_night_mode.setBackgroundResource(R.drawable.bg_read_menu_night_20)
            btn_aloud.setBackgroundResource(R.drawable.bg_read_menu_night_20)
            iv_setting.setBackgroundResource(R.drawable.bg_read_menu_night_20)
            iv_night_mode.setImageResource(R.mipmap.ic_read_day)
        } else {
            BarUtils.setLightStatusBar(this)
            val dark = ColorUtils.getColor(R.color.white)
            layout_title.setBackgroundColor(dark)
            layout_bottom_menu.backgroundResource = R.drawable.bg_dialog
            val dark2 = ColorUtils.getColor(R.color.col_1a)
            iv_back.setColorFilter(dark2)
            iv_download.setColorFilter(dark2)
            iv_more.setColorFilter(dark2)
            iv_share.setColorFilter(dark2)
            iv_share.setBackgroundResource(R.drawable.cir_white)
            cursor_left.setColorFilter(ColorUtils.getColor(R.color.col_red))
            cursor_right.setColorFilter(ColorUtils.getColor(R.color.col_red))
            lay_long_menu.setBackgroundResource(R.drawable.rect_solid_1a_10)
            iv_corner_bottom.setColorFilter(dark2)
            iv_corner_top.setColorFilter(dark2)
            iv_comment.setColorFilter(Color.WHITE)
            iv_menu_share.setColorFilter(Color.WHITE)
            btn_pre_chapter.setBackgroundResource(R.drawable.btn_solid_f4_15)
            btn_next_chapter.setBackgroundResource(R.drawable.btn_solid_f4_15)
            btn_comment.setBackgroundResource(R.drawable.bg_read_comment_day)
            btn_comment.setTextColor(ColorUtils.getColor(R.color.col_red))

            sb_chapter_progress.progressDrawable = resources.getDrawable(R.drawable.sb_style_day)
            sb_chapter_progress.thumb = resources.getDrawable(R.mipmap.ic_thumb)

            iv_category.setBackgroundResource(R.drawable.btn_solid_f4_20)
            iv_night_mode.setBackgroundResource(R.drawable.btn_solid_f4_20)
            btn_aloud.setBackgroundResource(R.drawable.btn_solid_f4_20)
            iv_setting.setBackgroundResource(R.drawable.btn_solid_f4_20)
            iv_night_mode.setImageResource(R.mipmap.ic_read_night)
        }
        updateLikeButton()

        if (pageLoader.getCurrentPage() != null) {
            updateBookmarkIcon(pageLoader.getCurrentPage()!!.bookmarkId != 0L) // 更新书签图标
        }

        // 处理评论按钮的显示
        val currentPageMode = ReadSettingManager.getInstance().getPageMode()
        if (currentPageMode == PageTurnMode.SIMULATION) {
            // 在 SIMULATION 模式下隐藏评论按钮
            btn_comment.visibility = View.GONE
        } else {
            // 其他模式下显示评论按钮
            btn_comment.visibility = View.VISIBLE
        }
    }

    /**
     * Previous and next in the dialog change chapters, the same as the menu buttons.
     */
    private fun showAloudDialog() {
        object : AloudDialog(getActivity()) {
            override fun playPrevious() {
                goPrevChapter()
            }

            override fun playNext() {
                goNextChapter()
            }
        }
                .showDialog()
    }

    /**
     * Puts the long-press menu above the left handle when that handle is more than dp_80 from the
     * top, or below the right handle when that one is more than dp_80 from the bottom, or else in
     * the middle of the window. Horizontally it centers on handle x plus dp_16 but stays dp_20
     * from each edge. With width 1080, menu width 400 and a center of 1000, 1000 + 200 > 1080, so
     * x = 1080 - 400 - dp_20.
     */
    fun showLongPressMenu() {
        readLongPress.visibility = View.VISIBLE
        // 获取屏幕宽和高
        val whArr = ScreenUtils.getWindowSize(this)
        // 菜单与屏幕左右边缘的最小距离
        val offsetLeftRight = resources.getDimension(R.dimen.dp_20)
        // 光标位置到其中心的水平偏移
        val textPadding = resources.getDimension(R.dimen.dp_16)

        // 左光标离屏幕顶部足够远，则在左光标上方显示菜单
        if (cursor_left.y > (resources.getDimension(R.dimen.dp_80))) {
            readLongPress.y = cursor_left.y - readLongPress.height

            // 菜单超出屏幕右边则靠右显示，超出左边则靠左显示，否则以光标为中心
            if ((cursor_left.x + textPadding) + (readLongPress.width / 2.0f) > whArr[0]) {
                readLongPress.x = (whArr[0] - readLongPress.width - offsetLeftRight)
            } else if (((cursor_left.x + textPadding) - (readLongPress.width / 2.0f)) < offsetLeftRight) {
                readLongPress.x = offsetLeftRight
            } else {
                readLongPress.x = ((cursor_left.x + textPadding) - (readLongPress.width / 2.0f))
            }
            // Only one corner view shows at a time, chosen by which side of the selection the menu
            // sits on.
            iv_corner_top.visibility = View.INVISIBLE
            iv_corner_bottom.visibility = View.VISIBLE

            // 右光标离屏幕底部足够远，则在右光标下方显示菜单
        } else if ((whArr[1] - cursor_right.y) > resources.getDimension(R.dimen.dp_80)) {
            readLongPress.y = (cursor_right.y + cursor_right.height)

            // 菜单超出屏幕右边则靠右显示，超出左边则靠左显示，否则以光标为中心
            if ((cursor_right.x + textPadding) + (readLongPress.width / 2.0f) > whArr[0]) {
                readLongPress.x = (whArr[0] - readLongPress.width - offsetLeftRight)
            } else if (((cursor_right.x + textPadding) - (readLongPress.width / 2.0f)) < offsetLeftRight) {
                readLongPress.x = offsetLeftRight
            } else {
                readLongPress.x = ((cursor_right.x + textPadding) - (readLongPress.width / 2.0f))
            }
            iv_corner_top.visibility = View.VISIBLE
            iv_corner_bottom.visibility = View.INVISIBLE
            // 选中范围很大时，菜单在屏幕中间显示
        } else {
            readLongPress.y = (whArr[1] / 2f - readLongPress.height / 2f)
            readLongPress.x = (whArr[0] / 2f - readLongPress.width / 2f)
            iv_corner_top.visibility = View.INVISIBLE
            iv_corner_bottom.visibility = View.VISIBLE
        }
    }

    /**
     * Marks the prompt as shown for this screen, and through prompt_bookshelf plus the book id for
     * this book, so onBackPressed will not show it again. Confirm sends isBookshelf 0 and clears
     * closeAnimation. The dialog does not close the screen, so the next back press finishes it.
     */
    private fun showBookshelfPrompt() {
        promptShown = true

        SPUtils.getInstance().put("prompt_bookshelf${bookBean.bookId}", true)

        ConfirmDialogBuilder(
            this@ReadBookActivity
        ) {
            val hintInfo = "${bookBean.bookName} will be added to your bookshelf."
            setTitle("Add to Bookshelf")
            setContent(hintInfo)
            setConfirmText(
                getString(R.string.ok)
            )
            setCancelText(
                getString(R.string.cancel)
            )
            setOnConfirm {
                bookBean.isBookshelf = 0
                presenter.updateBookshelf(bookBean.bookId, bookBean.isBookshelf)
                closeAnimation = false
            }
        }.show()
    }

    /**
     * Uses the same once-only rules as the bookshelf prompt, with the prompt_score key; confirm
     * opens ScoreDialog for this book.
     */
    private fun showScorePrompt() {
        promptShown = true
        SPUtils.getInstance().put("prompt_score${bookBean.bookId}", true)

        ConfirmDialogBuilder(
            this@ReadBookActivity
        ) {
            val hintInfo = "Give ${bookBean.bookName} a rating to help the author improve."
            setTitle("Rate this book")
            setContent(hintInfo)
            setConfirmText(
                getString(R.string.sure)
            )
            setCancelText(
                getString(R.string.notnow)
            )
            setOnConfirm {
                ScoreDialog.show(this@ReadBookActivity, bookBean.bookId)
            }
        }.show()
    }

    /**
     * Receives minute ticks and battery changes while the screen is resumed. register and
     * unregister work on the batInfoReceiver field, so that field must be set before register, and
     * unregister sets it back to null.
     */
    inner class ThisBatInfoReceiver : BroadcastReceiver() {

        fun register() {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_TIME_TICK)
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            this@ReadBookActivity.registerReceiver(
                batInfoReceiver,
                intentFilter
            )
        }

        fun unregister() {
            this@ReadBookActivity.unregisterReceiver(batInfoReceiver)
            batInfoReceiver = null
        }

        @SuppressLint("DefaultLocale")
        override fun onReceive(context: Context, intent: Intent) {
            // Each minute tick redraws the page.
            if (Intent.ACTION_TIME_TICK == intent.action) {
                pageLoader.refreshPage()
            } else if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // 在此处获取电量数据
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

                // A missing level extra arrives as 0.
                pageLoader.setBatteryLevel(level)
            }
        }
    }

    /**
     * Code 10005 with RESULT_OK reloads the chapter list, and every result is also passed on to
     * the share dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            // 重新获取章节列表
            presenter.getChapterList(bookBean)
        }
        shareBookDialog.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The colors follow night mode, and the liked state comes from bookBean.isLove == 1.
     */
    private fun updateLikeButton() {
        if (nightMode) {
            btn_like.setUnLikeColorFilter(Color.LTGRAY)
            btn_like.setLikeColorFilter(ColorUtils.getColor(R.color.col_red_dark))
            lay_like.setBackgroundResource(R.drawable.cir_73)
        } else {
            btn_like.setUnLikeColorFilter(ColorUtils.getColor(R.color.col_1a))
            btn_like.setLikeColorFilter(ColorUtils.getColor(R.color.col_red))
            lay_like.setBackgroundResource(R.drawable.cir_white)
        }
        btn_like.setLiked(bookBean.isLove == 1)
    }

    /**
     * Counterpart of hideSystemUi, with the same full-screen rule for the navigation bar.
     */
    private fun showSystemUi() {
        BarUtils.showStatusBar(this)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.showNavigationBar(this)
        }
    }

    /**
     * A second tap that comes too quickly is ignored.
     */
    private fun hideTipLayout() {
        // 防止快速重复点击
        if (DoubleClickUtils.isFastDoubleClick()) {
            return
        }
        layout_tip_1.visibility = View.GONE
    }

    /**
     * Opens the reader with the book as a serializable extra; initView ends the screen when the
     * extra is missing or has bookId 0.
     */
    companion object ReadBookLauncher {
        fun start(context: Context, bookBean: BookBean) {
            val intent = Intent(context, ReadBookActivity::class.java)
            intent.putExtra("book", bookBean)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Auto brightness resets the window to the system level. Otherwise night mode uses a fixed 10
     * and day mode uses the stored setting.
     */
    private fun applyBrightness() {

        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            // 自动模式，使用系统亮度调节
            BrightnessUtils.resetBrightness(this@ReadBookActivity)
        } else {
            if (nightMode) {
                // 夜间模式使用较低亮度
                BrightnessUtils.setBrightness(this@ReadBookActivity, 10)
            } else {
                // 使用用户设置的亮度值
                BrightnessUtils.setBrightness(this@ReadBookActivity, ReadSettingManager.getInstance().getBrightness())
            }
        }
    }

    /**
     * Resolver errors are swallowed, and the flag is cleared only after a successful unregister.
     */
    private fun unregisterBrightnessObserver() {
        try {
            if (brightnessObserverRegistered) {
                val contentResolver = this.contentResolver
                contentResolver.unregisterContentObserver(brightnessObserver)
                brightnessObserverRegistered = false
            }
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * Unregisters first so the observer cannot be attached twice, then watches the mode, the level
     * and the auto-adjust key. The flag is set only when all three registrations succeed.
     */
    private fun registerBrightnessObserver() {
        try {
            if (!brightnessObserverRegistered) {
                val contentResolver = this.contentResolver
                // 先注销，防止重复注册
                contentResolver.unregisterContentObserver(brightnessObserver)
                // 注册“屏幕亮度模式”观察者（自动/手动）
                contentResolver.registerContentObserver(brightnessModeUri, false, brightnessObserver)
                // 注册“屏幕亮度值”观察者（亮度数值）
                contentResolver.registerContentObserver(brightnessUri, false, brightnessObserver)
                // 注册“屏幕亮度微调”观察者（亮度调节值）
                contentResolver.registerContentObserver(autoBrightnessUri, false, brightnessObserver)
                brightnessObserverRegistered = true
            }
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * Only the out animations are shortened to 300 ms; the in animations keep the durations from
     * their resources.
     */
    private fun loadAnimations() {
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in)
        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out)
        topOutAnim.duration = 300
        bottomOutAnim.duration = 300
        rightOutAnim.duration = 300
    }

    /**
     * When logged in, confirm sends bookshelf state 0, sets RESULT_OK and finishes; when logged
     * out, it opens login and the reader stays open. Cancel always finishes.
     */
    fun showShelfPrompt() {
        ConfirmDialogBuilder(this) {
            setContent(getString(R.string.prompt_bookshelf))
            setOnConfirm {
                AnalyticsTracker.trackEvent(EventTag.read_collect_confirm)
                if (UserSession.isLoggedIn()) {
                    presenter.updateBookshelf(bookBean.bookId, 0)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    context
                    val intent = Intent(this@ReadBookActivity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.read_collect_cancel)
                finish()
            }
        }.show()
    }

    /**
     * Confirm opens EditScoreActivity with this book and closes the reader; cancel only closes it.
     */
    fun showScoreConfirm() {
        ConfirmDialogBuilder(this) {
            setContent(getString(R.string.prompt_score))
            setOnConfirm {
                AnalyticsTracker.trackEvent(EventTag.read_score_confirm)
                context
                val intent = Intent(this@ReadBookActivity, EditScoreActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("book", bookBean)
                startActivity(intent)
                finish()
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.read_score_cancel)
                finish()
            }
        }.show()
    }

    /**
     * Opens an input dialog whose publish sends the text with the current chapter id and the
     * selected line index. Danmaku pauses while the dialog is open, and the selection and handles
     * are cleared right after it opens.
     */
    inner class CommentClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            showSystemUi()
            InputDialog(this@ReadBookActivity) {
                onPublishClick = { content ->
                    presenter.sendComment(bookBean.bookId, pageLoader.currentChapter.chapterId, pageLoader.selectedLineIndex.toLong(), content)
                }
                onShow = {
                    view_danmu.pause()
                }
                onDismiss = {
                    view_danmu.resume()
                    hideSystemUi()
                }
            }.showDialog()
            cursor_left.visibility = View.INVISIBLE
            cursor_right.visibility = View.INVISIBLE
            readLongPress.visibility = View.INVISIBLE
            mPageView.clearSelect()
        }
    }
}
