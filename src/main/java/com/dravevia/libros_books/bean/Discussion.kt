package com.dravevia.libros_books.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 *发表内容
 */
data class Discussion (var forumType: Int=0):Serializable, MultiItemEntity{
    /**
     * Only forumType is in the constructor, so equals, hashCode and copy compare just forumType.
     * The same value also picks the adapter item layout.
     */
    override fun getItemType(): Int = forumType
    var id=0L //ID
    var loveCount=0L//被喜欢次数
    var isLove=0//是否喜欢
    var nickName=""//用户昵称
    var cover=""//用户头像
    var content=""//内容
    var chapterID=0L //章节ID
    var isEnd=false //是否完结
    var title="" //标题
    var bookName="" //帖子所属书籍
    var bookId=0L
    var bookCover=""      //书籍封面
    var chapterName=""    //所属书籍章节名
    var replyCount=0L  //回复数
    var account=""  //发布人账号
    var authorName=""    //作者昵称
    var classificationId=0L   //标签ID
    var classification=""   //标签
    var classificationColor="" //标签颜色
    var chapter=0L //所属章节数
    var score=0f     //评分
    var isAuthor=0    //是否为作者
    var commitTime=0L //发表时间

    override fun toString(): String = "DiscussionBean(forumType=$forumType)"
}
