/*
 * Builds a snapshot of device, network, app and account fields into a StatisticsBean when
 * constructed, then uploads it through ApiRequests as either an "action" or a "book" statistic.
 * The time is recorded at construction in whole seconds since the epoch. Each instance is meant
 * for one report, since the report methods change the bean before sending.
 */
package com.dravevia.libros_books.cache

import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.bean.StatisticsBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.util.DeviceInfo

class EventReporter(eventTag: EventTag) {
    private val statistics: StatisticsBean = StatisticsBean()
    init {
        statistics.ostype = "1"
        statistics.osversion = DeviceInfo.getSystemVersion()
        statistics.phonetype = DeviceInfo.getSystemModel()
        statistics.nettype = NetworkUtils.getNetworkType().name
        statistics.appversion = "2.2.103"
        statistics.ip = NetworkUtils.getIPAddress(true)
        statistics.devcode = AppPrefs.getDeviceId()
        statistics.imei = AppPrefs.getDeviceId()
        statistics.time = (System.currentTimeMillis() / 1000).toString()
        statistics.pid = "h_google"
        // Screen width divided by density gives the width in dp: 1080 pixels at density 3.0 gives
        // 360.
        statistics.dpi = (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()).toInt()
        statistics.appname = "com.example.bookista"

        val user = UserSession.getCurrentUser()
        // With no user or an empty account, an empty account string is sent.
        if (user == null || TextUtils.isEmpty(user.account)) {
            statistics.account = ""
        } else {
            statistics.account = user.account!!
        }
        statistics.tag = eventTag.name
    }
    private fun send(type: String) {
        ApiRequests.uploadStatistics(MyApplication.getInstance(), type, statistics)
    }

    fun reportAction() {
        send("action")
    }

    fun reportActionWithData(data: String) {
        // Appends the data to the tag in place, so a second call on the same instance would append
        // again.
        statistics.tag += "_$data"
        send("action")
    }

    fun reportBook(bookId: Long) {
        statistics.bookid = bookId
        send("book")
    }
}
