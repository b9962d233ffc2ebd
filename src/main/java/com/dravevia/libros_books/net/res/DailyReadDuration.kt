package com.dravevia.libros_books.net.res

/**
 * 每天阅读时长
 */
class DailyReadDuration(val date: String, val duration: Long) : java.io.Serializable
