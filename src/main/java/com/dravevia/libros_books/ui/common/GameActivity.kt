/*
 * Shows an activity web page in a WebView with a countdown to when the activity begins or ends.
 * initView reads the id and optional URL from the intent, sets up the toolbar and configures the
 * WebView. loadData loads the passed URL if there is one and fetches the activity details, falling
 * back to the detail URL when none was passed. While the activity has not ended and has a join
 * button, a Timer ticks every second on the UI thread and redraws the day, hour, minute and second
 * views. The timer is cancelled in onDestroy, and the back key walks the WebView history before
 * leaving.
 */
package com.dravevia.libros_books.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.request.ActivityDetailRequest
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_game.*
import kotlinx.android.synthetic.main.layout_toolbar.*

import org.jetbrains.anko.backgroundResource

class GameActivity : BaseActivity<EmptyPresenter>(R.layout.activity_game) {
    /**
     * Filled from the intent in initView; loadData treats an empty url as no URL passed.
     */
    private var actionId: Long = 0
    private var url: String = ""
    override fun getScreenName(): String = title
    override fun getStatusWrapView2(): View? {
        return lay_web
    }
    private val title = "活动网页"
    override fun loadData() {
        if (url.length>0){
            webView.loadUrl(url)
        }
        // A null detail leaves the page as loaded and starts no countdown.
        ActivityDetailRequest(actionId).request(presenter, onSuccess = {
            it ?: return@request

            if (url.length==0){
                webView.loadUrl(it.url)
            }
            if(it.isEnd != 1 && it.isJoinBnt == 1){
                val cur = System.currentTimeMillis()
                // beginTime and endTime are in seconds, so they are scaled to milliseconds. When
                // now lies strictly between begin and end, the count targets the end and the join
                // icon is shown; otherwise it targets the begin. Example: begin 1000 s, end 2000
                // s, now 1500000 ms leaves 500000 ms until the end. If now is past the end, the
                // value is negative and the first tick clamps it to 0.
                if ((cur - (it.beginTime * 1000)) > 0 && (cur - (it.endTime * 1000)) < 0) {
                    tv_tip.text = getString(R.string.game_end_t)
                    remainingMillis = (it.endTime * 1000) - cur
                    tb_iv_right.visibility =if(if(it.isJoinBnt == 1)true else false) View.VISIBLE else View.GONE
                }else{
                    tv_tip.text = getString(R.string.game_begin_t)
                    remainingMillis = (it.beginTime * 1000) - cur
                    tb_iv_right.visibility = View.GONE
                }
                // The first run comes after one second, then one every second; each run moves to
                // the UI thread because the views may only be changed there.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            // Subtracts a fixed 1000 per tick instead of reading the clock. At
                            // zero or below it clamps the value and cancels this task, while the
                            // shared Timer lives on until onDestroy.
                            remainingMillis-=1000
                            if (remainingMillis <= 0) {
                                remainingMillis = 0
                                cancel()
                            }
                            // Splits the remainder into units: 93784000 ms gives 1 day, 2 hours, 3
                            // minutes and 4 seconds.
                            var day = remainingMillis / 1000 / 60 /60 / 24
                            var hour = remainingMillis / 1000 / 60 /60  % 24
                            var min = remainingMillis /1000 / 60 % 60
                            var sec = remainingMillis /1000 % 60
                            // Once the day count reaches 0, the day views are hidden and the red background is
                            // applied to the view of the largest unit that is still nonzero.
                            if (day > 0) {
                                tv_day_num.text = day.toString()
                            } else {
                                tv_day_num.visibility = View.GONE
                                tv_day.visibility = View.GONE
                                if (hour > 0) {
                                    tv_hour.backgroundResource = R.drawable.rect_solid_red_4
                                } else if (min > 0) {
                                    tv_min.backgroundResource = R.drawable.rect_solid_red_4
                                } else if (sec > 0) {
                                    tv_sec.backgroundResource = R.drawable.rect_solid_red_4
                                }
                            }
                            // Written every tick without zero padding, so 5 seconds shows as "5".
                            tv_hour.text = hour.toString()
                            tv_min.text = min.toString()
                            tv_sec.text = sec.toString()
                        }
                    }
                }, 1000, 1000)
            }else{
                lay_date.visibility = View.GONE
                tb_iv_right.visibility = View.GONE
            }
        })
    }

    /**
     * Enables JavaScript and DOM storage, fits wide pages to the screen, and allows pinch zoom
     * without on-screen zoom buttons.
     */
    private fun setupWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        val webSettings: WebSettings = webView.getSettings()
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setDomStorageEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setLoadWithOverviewMode(true)
        // KitKat and later use the hardware layer and load images at once; older versions use
        // software rendering with automatic image loading off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,  null)
            webSettings.setLoadsImagesAutomatically(true)
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,  null)
            webSettings.setLoadsImagesAutomatically(false)
        }
        val mDisplayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val mDensity = mDisplayMetrics.densityDpi
        var mZoomDensity = WebSettings.ZoomDensity.MEDIUM
        // High density zooms out (FAR) and low density zooms in (CLOSE); medium and every other
        // density keep MEDIUM.
        when (mDensity) {
            DisplayMetrics.DENSITY_HIGH -> mZoomDensity = WebSettings.ZoomDensity.FAR
            DisplayMetrics.DENSITY_MEDIUM -> mZoomDensity = WebSettings.ZoomDensity.MEDIUM
            DisplayMetrics.DENSITY_LOW -> mZoomDensity = WebSettings.ZoomDensity.CLOSE
            else -> {
            }
        }
        webView.getSettings().setDefaultZoom(mZoomDensity)
        // The client keeps a per-page error flag, so a failed main-frame load keeps the error view
        // instead of switching to the content view when the page finishes.
        webView.setWebViewClient(object : WebViewClient() {
            // 加载出错的标记
            private var hasError = false

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 只有当界面加载成功时才显示
                if (!hasError)
                    showContent()
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // 开始加载页面时重置出错标记
                hasError = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors for subresources are ignored; only a main-frame error, or one without a
                // request, switches to the error view.
                if (request != null && !request.isForMainFrame) return
                showError()
                hasError = true
            }

            // 是否通过WebView来加载网页
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // URLs containing these hosts go to an external app through ACTION_VIEW, and a
                // failure to start one is only logged; every other URL loads in this WebView.
                // Returning true in both cases stops the WebView from navigating on its own.
                if (url.contains("chat.whatsapp.com")
                    || url.contains("facebook.com")
                    || url.contains("t.me")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        })
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows the current percentage until loading reaches 100, then hides.
                if (newProgress == 100) {
                    load_progress.visibility = View.GONE
                } else {
                    load_progress.visibility = View.VISIBLE
                    load_progress.progress = newProgress
                }
            }
        })
    }

    private var remainingMillis = 0L
    /**
     * One Timer for the screen; tasks scheduled in loadData run on its background thread until
     * onDestroy cancels it.
     */
    private val timer = Timer()
    override fun initView() {
        actionId = intent.getLongExtra("actionId",0)
        url = intent.getStringExtra("url")?:""
        // The toolbar's right action opens the book list for this same activity id.
        bindTitleAdapter(ToolbarAdapter(getString(R.string.title_action), R.mipmap.ic_bar_book, {
            val activity: BaseActivity<*> = this
            activity.getActivity()
            GameBooksActivity.start(activity, actionId)
        }))
        setupWebView()
        // Stays hidden until loadData finds a running activity with a join button.
        tb_iv_right.visibility = View.GONE
    }

    companion object {
        /**
         * An empty url makes the screen load the page URL from the activity details instead.
         */
        fun start(context: Context, activityId:Long,url: String) {
            val i = Intent(context, GameActivity::class.java).putExtra("actionId",activityId).putExtra("url",url)
            context.startActivity(i)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    /**
     * Back first steps through the WebView history; only when no history is left does it fall
     * through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
