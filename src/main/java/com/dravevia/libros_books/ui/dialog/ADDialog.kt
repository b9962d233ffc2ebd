/*
 * Shows a centered ad popup built from one BannerBean. The close button tracks a cancel event and
 * dismisses. A tap on the banner image tracks a confirm event, opens a screen chosen by the banner
 * type, then dismisses. Callers call showDialog, and the views are wired in onCreate.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BannerBean
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.common.GameActivity
import com.dravevia.libros_books.ui.common.WebViewActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * 广告弹窗
 */
class ADDialog(context: Context, private val bannerBean: BannerBean) : CenterPopupView(context) {

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad
    }

    override fun onCreate() {
        super.onCreate()
        val ivAd = findViewById<ImageView>(R.id.iv_ad)
        ImageLoader.loadImage(context, bannerBean.img, ivAd)
        findViewById<View>(R.id.iv_close).setOnClickListener {
            AnalyticsTracker.trackEvent(EventTag.home_ad_cancel)
            dismiss()
        }
        ivAd.setOnClickListener {
            // A tap that DoubleClickUtils flags as a fast repeat returns here, before tracking or
            // navigation, so a rapid second tap is ignored.
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
            AnalyticsTracker.trackEvent(EventTag.home_ad_confirm)
            // Types 1 and 2 both open the web view; type 3 sends a BookBean holding only bookId;
            // type 4 passes bookId and url. Any other type opens nothing but still dismisses.
            when (bannerBean.type) {
                1 -> {
                    WebViewActivity.start(context, bannerBean.title, bannerBean.url)
                }
                2 -> {
                    WebViewActivity.start(context, bannerBean.title, bannerBean.url)
                }
                3 -> {
                    val bookBean = BookBean().apply {
                        bookId = bannerBean.bookId
                    }
                    BookDetailsActivity.start(context, bookBean)
                }
                4 -> {
                    GameActivity.start(context, bannerBean.bookId, bannerBean.url)
                }
            }
            dismiss()
        }
    }

}
