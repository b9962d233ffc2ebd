package com.dravevia.libros_books.net.res

import java.io.Serializable

/**
 * This class is Serializable without a serialVersionUID. The day fields are Double while the
 * counts are Long, and the daily duration list starts empty.
 */
class ReadingStats : Serializable {
    // 阅读数
    var readCount: Long = 0
    //  回复数
    var bookReply:Long = 0
    //  评分数
    var scoreCount:Long = 0
    //  关注人数
    var followerCount:Long = 0
    //  藏书数
    var booksCount:Long = 0
    //  动态天数
    var dynamicDay = 0.0
    //  新书天数
    var newBookDay = 0.0
    //  新章节天数
    var newChapterDay = 0.0
    // 每天阅读的时长
    var bookReadDuration = arrayListOf<DailyReadDuration>()
    // 当前收藏的数量
    var nowCollectionCount:Long = 0
    // 收藏的数量
    var collectionCount:Long = 0
    // 当前书单数
    var bookListCount:Long = 0
    // 当前关注的数量
    var nowFollowerCount:Long = 0
    // 评分内容数
    var scoreContextCount:Long = 0
    // 章节回复的数量
    var chapterReply:Long = 0
    // 段评回复数量
    var paragraphReply:Long = 0
}
