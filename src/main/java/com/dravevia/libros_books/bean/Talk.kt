/*
 * Holds one topic as a multi-type list item; equals and hashCode use topicID alone, since it is
 * the only constructor property.
 */
package com.dravevia.libros_books.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 *话题的消息
 */
data class Talk (var topicID: Long=0L):Serializable, MultiItemEntity{
    /**
     * The row type follows type, which defaults to 0.
     */
    override fun getItemType(): Int = type
    var type=0
    var topicName=""// 话题名字
    var topicCover=""//话题封面
    var topicDesc=""  //话题简介
    var spaceCount=0L// 话题的相关内容数量
    var joinCount=0L// 讨论人数
    var isJoin=false// 是否加入话题
    var createTime=0L// 创建时间

    override fun toString(): String = "TalkBean(topicID=$topicID)"
}
