/*
 * Shows a web page whose title and address arrive as intent extras, which the companion start
 * method puts in. initView reads the extras into url and configures the WebView, and loadData
 * relies on that having run first, since url is empty until then. The WebViewClient keeps a
 * per-load error flag so that a finished page shows either content or the error view. The chrome
 * client drives the progress bar. The back key steps through the page history before it closes the
 * screen.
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
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.dravevia.bookista.R
import com.dravevia.bookista.R.id
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter

class WebViewActivity : BaseActivity<EmptyPresenter>(R.layout.activity_webview) {

    private val defaultTitle = "wab网页"
    /**
     * Filled by initView from the "url" extra, and a missing extra leaves it empty.
     */
    private var url: String = ""

    override fun getScreenName() = defaultTitle

    /**
     * Hands BaseActivity the lay_web container that wraps the WebView.
     */
    override fun getStatusWrapView2(): View = findViewById<FrameLayout>(id.lay_web)

    override fun loadData() {
        findViewById<WebView>(id.webView).loadUrl(url)
        LogUtils.logInfo("URL:   $url ")
    }

    override fun initView() {
        // A missing title extra falls back to the app name string resource.
        val title = intent.getStringExtra("title") ?: getString(R.string.app_name)
        url = intent.getStringExtra("url").orEmpty()
        showTitle(title)
        setupWebView()
    }

    private fun setupWebView() {
        val mWebView = findViewById<WebView>(id.webView)
        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val webSettings = mWebView.settings
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        // From API 19 up, the WebView draws on a hardware layer and loads images automatically.
        // Below that, it uses a software layer and does not load images automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webSettings.loadsImagesAutomatically = true
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            webSettings.loadsImagesAutomatically = false
        }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Maps screen density to the default zoom. Low density gets CLOSE and high gets FAR.
        // Medium and any other density, such as xhdpi, get MEDIUM.
        when (metrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW ->
                webSettings.defaultZoom = WebSettings.ZoomDensity.CLOSE

            DisplayMetrics.DENSITY_HIGH ->
                webSettings.defaultZoom = WebSettings.ZoomDensity.FAR

            DisplayMetrics.DENSITY_MEDIUM ->
                webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
            else ->
                webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
        }
        mWebView.webViewClient = object : WebViewClient() {

            // Reset when each page starts and set when the main frame fails. onPageFinished still
            // fires after an error, and without this flag it would replace the error view with
            // content.
            private var hasError: Boolean = false

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!hasError) {
                    showContent()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hasError = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failures of subresources, where isForMainFrame is false, are ignored. A null
                // request is treated as a main-frame failure.
                if (request == null || request.isForMainFrame) {
                    showError()
                    hasError = true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Social links are handed to an external app instead of the WebView
                if (url.contains("chat.whatsapp.com") || url.contains("facebook.com") || url.contains("t.me")) {
                    // If no app can take the intent, the exception is only printed and the current
                    // page stays as it is.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                } else {
                    // All other URLs load in this same WebView. Returning true in both branches
                    // means the WebView never handles a navigation on its own.
                    view.loadUrl(url)
                }

                return true
            }
        }


        mWebView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar is hidden. Any lower value shows the bar and sets its progress,
                // so a new load makes it visible again.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(id.load_progress).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(id.load_progress).visibility = View.VISIBLE
                    findViewById<ProgressBar>(id.load_progress).progress = newProgress
                }
            }

        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back first pops the WebView history. Only when there is no history left does the key
        // fall through to the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val mWebView = findViewById<WebView>(id.webView)
            if (mWebView.canGoBack()) {
                mWebView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        /**
         * Puts in the "title" and "url" extras that initView reads.
         */
        fun start(context: Context, title: String, url: String) {

            Intent(context, WebViewActivity::class.java).let {
                it.putExtra("title", title)
                it.putExtra("url", url)
                context.startActivity(it)
            }
        }

    }
}
