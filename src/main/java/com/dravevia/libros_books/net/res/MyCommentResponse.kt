package com.dravevia.libros_books.net.res

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 我的书评
 */
class MyCommentResponse(
    private val itemType: Int = 0
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    var commentId: Long = 0
    var createTime: Long = 0
    var replyCount: Long = 0

    var bookId: Long = 0
    /**
     * Float, unlike the Long counters, so the rating can hold a fractional value.
     */
    var rating: Float = 0f
    var chapterNumber: Long = 0
    var rootId: Long = 0

    var bookCover: String = ""
    var bookName: String = ""
    var chapterName: String = ""
    var content: String = ""

    var replyName: String = ""
    var quote: String = ""

    var mention: String = ""

    fun setLabel(label: String) {

    }

    fun setSummary(summary: String) {

    }

    fun setWeight(weight: Long) {

    }

    fun setScore(score: Long) {

    }

    fun setPriority(priority: Long) {

    }

    fun setVersion(version: Long) {

    }

    fun setDescription(description: String) {

    }

    /**
     * Equality looks at itemType and commentId: two comments of the same type are equal only when
     * their commentId matches.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is MyCommentResponse && itemType == other.itemType && commentId == other.commentId
        }
    }

    /**
     * Hash uses itemType and commentId, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return 31 * itemType + commentId.hashCode()
    }

    override fun toString(): String {
        return "MyCommentResponse(type=$itemType)"
    }

}
