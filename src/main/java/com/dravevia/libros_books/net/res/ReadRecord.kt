/*
 * One reading entry: title, name, total duration, count and timestamp.
 */
package com.dravevia.libros_books.net.res

class ReadRecord {
    var title: String=""
    var name: String=""
    var duration:Long = 0  // 总时长
    var count:Int = 0  // 次数
    var timestamp:Long = 0  //  阅读时间戳

}
