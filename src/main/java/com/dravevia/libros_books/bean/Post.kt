/*
 * Holds one post for a multi-type list; only id sits in the constructor, so data-class equals and
 * hashCode compare posts by id alone.
 */
package com.dravevia.libros_books.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.Serializable

/**
 *帖子的内容
 */
data class Post (var id:Long=0L):Serializable, MultiItemEntity{
    /**
     * The adapter's item type comes from the mutable type field, not from id.
     */
    override fun getItemType(): Int =type

    var type=0
    var isLove=false//是否喜欢
    var loveCount=0L//喜欢总数
    var context=""//文本类容
    var account=""//用户账号
    var nickName=""//用户昵称
    var cover=""//发表人头像
    var replyCount:Long=0L//回复数
    var commitTime=0L//发表时间
    var dynamicType=0 // 动态类型
    var imgUrl=""  //  帖子封面
    var adGoogle: UnifiedNativeAd?=null

    override fun toString(): String = "PostBean(id=$id)"
}
