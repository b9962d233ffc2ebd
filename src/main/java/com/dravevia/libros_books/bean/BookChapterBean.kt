/*
 * Describes one chapter of a book with its counts, price and local download state, and is
 * Serializable so a chapter can be passed whole. isOwned is derived rather than stored. A price of
 * 0 or below means owned whatever isBuy is. A price of 5 means not owned when isBuy is 0 and owned
 * when isBuy is 1.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 书籍章节
 */
@Keep
class BookChapterBean : Serializable {
    /**
     * bookId
     */
    var bookId: Long = 0

    /**
     * 章节ID
     */
    var chapterId: Long = 0

    /**
     * 标题
     */
    var title: String = ""

    var isVerify: Int = 0

    /**
     * chapterType
     */
    var chapterType: Int = 0

    /**
     * readCount
     */
    var readCount: Long = 0

    /**
     * replyCount
     */
    var replyCount: Long = 0

    /**
     * wordsCount
     */
    var wordsCount: Long = 0

    /**
     * price
     */
    var price: Int = 0

    /**
     * isBuy
     */
    var isBuy: Int = 0

    /**
     * createTime
     */
    var createTime: Long = 0

    /**
     * 0 : 下载失败
     * 1: 下载完成
     * 2: 正在下载
     */
    var download: Int = 0

    var isOnLine: Int = 0

    var changeChapter: BookChapterBean? = null

    /**
     * 是否拥有章节
     */
    val isOwned: Boolean
        get() = price <= 0 || isBuy == 1


    var problem: Long = 0

    var chapter: Long = 0

    var start: Long = 0
    var end: Long = 0

    /**
     * These are the values of download. Because download starts at 0, a new chapter reads as
     * DOWNLOAD_FAIL until it is set.
     */
    companion object {

        /**
         * 下载失败
         */
        const val DOWNLOAD_FAIL = 0

        /**
         * 下载完成
         */
        const val DOWNLOAD_SUCCESS = 1

        /**
         * 正在下载
         */
        const val DOWNLOADING = 2
    }

}
