/*
 * Shows the author-application rules page in a WebView and lets the user apply to become an
 * author. initView sets up three things: a WebViewClient that sends chat and social links to an
 * external app and keeps other links inside the WebView, a WebChromeClient that drives the
 * progress bar, and the page load from the WEB host plus a path from string resources. The apply
 * button sends a BindEmailRequest through the presenter. On success the cached user is marked as
 * an author, and a dialog's confirm opens the book-creation guide.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.request.BindEmailRequest
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.writing.GuideCreateBookActivity
import kotlinx.android.synthetic.main.activity_apply_rules.*

/**
 * 申请作者-规则
 */
class ApplyRulesActivity : BaseActivity<EmptyPresenter>(R.layout.activity_apply_rules) {

    companion object {
        /**
         * Launches with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ApplyRulesActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Returns a fixed escaped string as this screen's name.
    override fun getScreenName(): String = "\u7533\u8bf7\u4f5c\u8005\u534f\u8bae"

    override fun initView() {
        val title = getString(R.string.rules_wirte)
        showTitle(title)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // chat and social links open in an external app
                if (url.contains("chat.whatsapp.com")
                    || url.contains("facebook.com")
                    || url.contains("t.me")
                ) {
                    // Any exception from startActivity, such as no app being able to handle the
                    // link, is only printed, and the WebView stays on its current page.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Returning true below tells the WebView the app handled every URL itself, so
                    // non-social links are loaded explicitly here.
                    view.loadUrl(url)
                }
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                // At 100 the bar is hidden. Any lower value shows it again, so each new navigation
                // brings it back.
                if (newProgress == 100) {
                    load_progress.visibility = View.GONE
                } else {
                    load_progress.visibility = View.VISIBLE
                    load_progress.progress = newProgress
                }
            }
        }

        // The host URL and the path resource are joined with plain concatenation and no separator,
        // so one of them must supply the slash.
        webView.loadUrl(
            ServerHostManager.getInstance()
                .getHost(ServerType.WEB).url + getString(R.string.about_url_write_rules)
        )

        btn_apply.setOnClickListener {
            //申请作者
            showLoading()
            BindEmailRequest("").request(presenter, {
                dismissLoading()
                // Only the local session copy is changed: isAuthor is set to 1 and saved, so later
                // reads of UserSession see author status without a refetch.
                val userBean = UserSession.getCurrentUser()
                userBean.isAuthor = 1
                UserSession.saveUser(userBean)
                ConfirmDialogBuilder(this) {
                    setContent(getString(R.string.welcome_author))
                    setOnConfirm {
                        GuideCreateBookActivity.start(context)
                        // The activity finishes after starting the guide, so pressing back there
                        // does not return to the rules page.
                        finish()
                    }
                    setDarkTheme(true)
                }.show()
            }, {
                showToast(R.string.author_failed)
                dismissLoading()
            })
        }
    }

    override fun loadData() {
    }
}
