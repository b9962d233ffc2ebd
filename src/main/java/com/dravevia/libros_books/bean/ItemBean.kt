package com.dravevia.libros_books.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ItemBean : MultiItemEntity{
    /**
     * The list layout follows type. Unlike the other beans, this class is not Serializable.
     */
    override fun getItemType(): Int =type
    var type=0//类型
    var itemId=0L //帖子ID
    var nickName=""//发表人昵称
    var authorId=0L  //发表人ID
    var replyCount=0L//回复数
    var loveCount=0L//喜欢总数
    var content=""//发表内容


}
