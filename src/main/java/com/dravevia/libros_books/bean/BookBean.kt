/*
 * Holds one book both as a row of the ORMLite table "book" and as an entry for a multi-type list
 * adapter, and is Serializable so it can be passed whole. Only the properties carrying
 * @DatabaseField are stored in the table. All the others exist only in memory, such as the counts,
 * flags, chapter and label lists and the ad. Identity rests on bookId alone: equals and hashCode
 * ignore every other property, including the generated row id.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * 书籍列表
 */
@DatabaseTable(tableName = "book")
@Keep
class BookBean : Serializable, MultiItemEntity {

    /**
     * bookId
     */
    @DatabaseField(columnName = "bookId", unique = true)
    var bookId: Long = 0

    /**
     * bookName
     */
    @DatabaseField(columnName = "bookName", defaultValue = "")
    var bookName: String = ""

    /**
     * bookCover
     */
    @DatabaseField(columnName = "bookCover", defaultValue = "")
    var bookCover: String = ""

    /**
     * bookDesc
     */
    @DatabaseField(columnName = "bookDesc", defaultValue = "")
    var bookDesc: String = ""

    /**
     * classificationId
     */
    @DatabaseField(columnName = "classificationId")
    var classificationId: Int = 0

    /**
     * classification
     */
    @DatabaseField(columnName = "classification", defaultValue = "")
    var classification: String = ""

    /**
     * classificationColor
     */
    @DatabaseField(columnName = "classificationColor", defaultValue = "#000000")
    var classificationColor: String = "#000000"

    /**
     * score
     */
    @DatabaseField(columnName = "score", defaultValue = "")
    var score: String = "0"

    /**
     * scoreCount
     */
    @DatabaseField(columnName = "scoreCount")
    var scoreCount: Long = 0

    /**
     * myScore
     */
    var myScore: Int = 0

    /**
     * account
     */
    @DatabaseField(columnName = "account", defaultValue = "")
    var account: String = ""

    /**
     * nickName
     */
    @DatabaseField(columnName = "nickName", defaultValue = "")
    var nickName: String = ""

    /**
     * img
     */
    var img: String = ""

    /**
     * cover
     */
    @DatabaseField(columnName = "cover", defaultValue = "")
    var cover: String = ""

    /**
     * wordsCount
     */
    var wordsCount: Long = 0

    /**
     * hot
     */
    var hot: Long = 0

    /**
     * day7Hot
     */
    var day7Hot: Long = 0

    /**
     * isEnd
     */
    var isEnd: Int = 0

    /**
     * isWinning
     */
    var isWinning: Int = 0

    /**
     * isLove
     */
    var isLove: Int = 0

    /**
     * isAuthor
     */
    var isAuthor: Int = 0

    /**
     * isBookshelf
     */
    var isBookshelf: Int = 1

    /**
     * bookReply
     */
    var bookReply: Long = 0

    /**
     * chapterCount
     */
    var chapterCount: Long = 0

    /**
     * chapterUpdateTime
     */
    var chapterUpdateTime: Long = 0

    /**
     * chapterReply
     */
    var chapterReply: Long = 0

    /**
     * readCount
     */
    var readCount: Long = 0

    /**
     * bookLove
     */
    var bookLove: Long = 0

    /**
     * bookShelfCount
     */
    var bookShelfCount: Long = 0

    /**
     * createTime
     */
    var createTime: Long = 0

    /**
     * readChapter
     */
    var readChapter: Long = 0

    /**
     * readingProgress
     */
    var readingProgress: Long = 0

    /**
     * bookChapter
     */
    var bookChapterList: List<BookChapterBean> = ArrayList()

    var recommendType = 0
    var fid = ""
    var recommendContent = ""
    var recommendTime: Long = 0

    var actionId: Long = 0
    var actionTitle = ""
    var actionUrl = ""

    /**
     * 本地导入
     */
    var isLocal = false

    var isEndSkip = true

    /**
     * 更新间隔
     */
    var interval = 1

    var quantity = 1

    /**
     * 自动更新
     */
    var autoUpdate: Int = 0

    var isPreview = false
    var editChapterName = ""
    var editChapter: Long = 0
    var editChapterId: Long = 0
    var followForumCount: Long = 0
    var forumCount: Long = 0
    var draftCount: Long = 0
    var publishCount: Long = 0
    var isFollow: Int = 0
    var myReply: Long = 0

    /**
     * The setter stores a non-empty list by reference, so later changes the caller makes to that
     * list show here. An empty list is swapped for a fresh ArrayList that only this bean holds.
     */
    var labelList: ArrayList<LabelBean> = ArrayList()
        set(value) {
            if (value.isEmpty()) {
                field = ArrayList()
                return
            }
            field = value
        }

    var searchCount: Long = 0
    var newScoreCount: Long = 0
    var checkCount: Long = 0
    var checkInCount: Long = 0
    var shareCount: Long = 0
    var adGoogle: UnifiedNativeAd? = null
    var isLoadAD = false

    /**
     * Backs the MultiItemEntity view type. It starts at 0 and changes only through setItemType.
     */
    private var itemType: Int = 0
    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    /**
     * Returns the last value given to setItemType, or 0 if setItemType was never called.
     */
    override fun getItemType(): Int {
        return itemType
    }

    /**
     * id
     */
    @DatabaseField(generatedId = true)
    var id = 0

    var isUpdate = false
    /**
     * Two BookBean objects are equal when their bookId values match, whatever else differs: a bean
     * with bookId 42 and name A equals one with bookId 42 and name B. Any object that is not a
     * BookBean falls back to the inherited equality.
     */
    override fun equals(obj: Any?): Boolean {
        return if (obj is BookBean) {
            bookId == obj.bookId
        } else super.equals(obj)
    }

    /**
     * Hashes bookId only, so it stays consistent with equals and a hash set keeps at most one bean
     * per bookId.
     */
    override fun hashCode(): Int {
        return bookId.hashCode()
    }

}
