package com.dravevia.libros_books.bean

import java.io.Serializable

/**
 *帖子的评论
 */
data class PostComment(var replyID:Long =0L)  :Serializable{
    /**
     * Equality and hashCode use only replyID, so two comments with the same replyID are equal
     * whatever their other fields hold.
     */
    var account=""//回复人账号
    var nickName=""//回复人昵称
    var cover=""//回复人头像
    var content=""//回复内容
    var loveCount=0L//喜欢总数
    var isLove=false//是否喜欢
    var commitTime=0L//发表时间
    var postId=0L   //动态ID

    override fun toString(): String = "PostCommentBean(replyID=$replyID)"
}
