/*
 * Sends every tracked event both to Firebase Analytics, using the enum constant's name as the
 * event name, and to the app's own statistics endpoint through EventReporter. A positive bookId in
 * the bundle selects a book report, otherwise a positive adId is appended to the tag, and
 * otherwise a plain action report is sent. For example, a bundle with only adId 42 for ad_click
 * reports the tag "ad_click_42". setUserProperties attaches device, app and account details only
 * while a user is logged in.
 */
package com.dravevia.libros_books.cache

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.util.DeviceInfo

class AnalyticsTracker {
    companion object {
        fun trackEvent(event: EventTag, bundle: Bundle? = null) {
            FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(event.name, bundle)
            // Bundle.getLong yields 0 for a missing key, and a null bundle also gives 0, so
            // missing ids fall through to the plain action report.
            val bookId = bundle?.getLong("bookId") ?: 0L
            val adId = bundle?.getLong("adId") ?: 0L
            if (bookId > 0) {
                EventReporter(event).reportBook(bookId)
            } else if (adId > 0) {
                EventReporter(event).reportActionWithData(adId.toString())
            } else {
                EventReporter(event).reportAction()
            }
        }
        fun setUserProperties(context: Context) {
            if (UserSession.isLoggedIn()) {
                val fa = FirebaseAnalytics.getInstance(context)
                fa.setUserProperty("OS", "Android")
                fa.setUserProperty("SYSTEM_VERSION", DeviceInfo.getSystemVersion())
                fa.setUserProperty("APP_VERSION", "2.2.103")
                fa.setUserProperty("IP", NetworkUtils.getIPAddress(true))
                fa.setUserProperty("IMEI", AppPrefs.getDeviceId())
                fa.setUserProperty("PID", "h_google")
                fa.setUserProperty("APP_NAME", "com.example.bookista")
                fa.setUserProperty("USER_ID", UserSession.getCurrentUser().account)
                fa.setUserProperty("USER_NICK_NAME", UserSession.getCurrentUser().nickName)
                fa.setUserId(UserSession.getCurrentUser().account)
            }
        }
    }
}
