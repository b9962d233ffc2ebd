package com.dravevia.libros_books.net.res

import java.io.Serializable

/**
 * This class is Serializable with no declared serialVersionUID, so changing its fields changes the
 * computed UID and older serialized data no longer loads.
 */
class ActivityInfo : Serializable {
    var activitiesID // 活动ID
            : Long = 0
    var isEnd // 是否结束
            = 0
    var isJoin // 是否加入
            = 0
    var title: String = ""// 标题
    var content: String = ""// 内容
    var url // 跳转地址
            : String = ""
    var cover // 封面
            : String = ""
    var beginTime // 开始时间
            : Long = 0
    var endTime // 结束时间
            : Long = 0
    var isJoinBnt // 是否显示加入按钮
            = 0
    var commitTime // 提交时间
            : Long = 0
}
