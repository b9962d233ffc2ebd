/*
 * Plain holder of statistics fields: book and chapter ids, dpi, and device, network, app and
 * account details kept as strings.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

@Keep
class StatisticsBean {

    var bookid: Long = 0
    var chapterid: Long = 0
    var dpi = 0
    var ostype = ""
    var osversion = ""
    var phonetype = ""
    var nettype = ""
    var appversion = ""
    var ip = ""
    var devcode = ""
    var time = ""
    var pid = ""
    var account = ""
    var tag = ""
    var appname = ""
    var imei = ""
}
