package com.dravevia.libros_books.bean

import java.io.Serializable

/**
 *书友圈的信息
 */
class Message : Serializable {
    /**
     * This is not a data class, so two messages are equal only when they are the same object.
     */
    var id = 0L // 回复ID
    var isLove = false // 是否喜欢
    var loveCount = 0L // 喜欢的人数
    var isAuthor = 0 // 是否为作者
    var time = 0L // 回复时间
    var account = "" // 回复人账号
    var nickName = "" // 回复人昵称
    var cover = "" // 头像
    var context = "" // 回复内容

}
