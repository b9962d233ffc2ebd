/*
 * Holds one advertisement row for a multi-type list: the adapter library reads getItemType to
 * choose its layout, and the row keeps an optional AdView plus a title, content and book counters.
 * equals and hashCode look only at itemType, so two entries of the same type compare equal and
 * share a hash, whatever their bookId, title or adView.
 */
package com.dravevia.libros_books.net.res

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.ads.AdView

class AdItemEntity(
    private val itemType: Int = 0
) : MultiItemEntity {

    /**
     * Returns the type fixed at construction; it stays constant because itemType is a private val.
     */
    override fun getItemType(): Int = itemType

    var bookId: Long = 0
    var replyCount: Long = 0
    var likeCount: Long = 0

    var adView: AdView? = null
    var title: String = ""
    var content: String = ""

    fun setSubtitle(subtitle: String) {

    }

    fun setVisible(visible: Boolean) {

    }

    fun setViewCount(viewCount: Long) {

    }

    fun setAuthor(author: String) {

    }

    fun setLastUpdate(lastUpdate: Long) {

    }

    fun setSource(source: String) {

    }

    fun setTag(tag: String) {

    }

    fun setPosition(position: Long) {

    }

    fun setLink(link: String) {

    }

    fun setWeight(weight: Long) {

    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is AdItemEntity && itemType == other.itemType
        }
    }

    override fun hashCode(): Int {
        return itemType
    }

    override fun toString(): String {
        return "ChapterUpdateResponse(itemType=$itemType)"
    }

}
