package com.dravevia.libros_books.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.Serializable

/**
 *帖子类容
 */
data class TalkPost(var spaceID: Long = 0L):Serializable, MultiItemEntity{
    /**
     * The item type comes from type, not contentType. Equality and hashCode use only spaceID, so
     * two posts with the same spaceID are equal whatever their other fields hold.
     */
    override fun getItemType(): Int = type

    var type=0// 帖子类型
    var contentType=0// 内容类型
    var spaceTitle=""//标题
    var content=""//内容
    var imgUrl=""//封面图片
    var topicId=0L//所属话题ID
    var topicName=""//所属话题的名字
    var account=""//发帖人账号
    var nickName=""//发帖人昵称
    var cover=""//发帖人头像
    var replyCount=0L//回复数
    var loveCount=0L// 喜欢次数
    var isLove=false// 是否喜欢
    var createTime=0L// 发表时间
    var isTop=false// 是否置顶
    var adGoogle: UnifiedNativeAd?=null

    override fun toString(): String = "TalkPostBean(spaceID=$spaceID)"
}
