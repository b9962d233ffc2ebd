/*
 * Feedback payload with image count, image address and text, plus device fields.
 */
package com.dravevia.libros_books.bean

import android.os.Build

import androidx.annotation.Keep

@Keep
class FeedbackBean {
    /*图片总数*/
    var imgs = 0
    /*图片地址*/
    var url = ""
    /*评论文本*/
    var txt = ""

    /**
     * These fields are read from Build when each object is created, while the app version values
     * below are fixed literals.
     */
    var manufacturer = Build.MANUFACTURER
    var model = Build.MODEL
    var sysVersion = Build.VERSION.RELEASE
    var sysSDK = Build.VERSION.SDK_INT
    var appVersionName = "2.2.103"
    var appVersionCode = 125
    var applicationId = "com.dravevia.bookista"
}
