/*
 * Maps each row of the ORMLite table "message" to an object that also serves as a MultiItemEntity
 * list item, so one class carries the fields of every notice kind. messageType is stored as a
 * column and returned from getItemType, which lets a multi-type adapter choose a layout for each
 * row. @Keep stops code shrinking from removing or renaming the class, which ORMLite reads by
 * reflection. The implicit no-arg constructor is what ORMLite uses to build instances when it
 * reads rows.
 */
package com.dravevia.libros_books.bean.old

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * 消息bean
 */
@DatabaseTable(tableName = "message")
@Keep
class NoticeBeanOld: MultiItemEntity, Serializable {

    @DatabaseField(columnName = "deletetype")
    var deletetype = 0

    /**
     * 消息类型，也是用来区别不同bean
     */
    @DatabaseField(columnName = "messageType")
    var messageType = 0

    @DatabaseField(columnName = "type")
    var type = 0

    @DatabaseField(columnName = "lovetype")
    var lovetype = 0

    @DatabaseField(columnName = "bookid")
    var bookid: Long = 0

    @DatabaseField(columnName = "booklistid")
    var booklistid: Long = 0

    @DatabaseField(columnName = "chapterid")
    var chapterid: Long = 0

    /**
     * Only this column declares a defaultValue, so it alone gets an empty-string default in the
     * table that ORMLite creates.
     */
    @DatabaseField(columnName = "userAccount", defaultValue = "")
    var userAccount: String = ""

    @DatabaseField(columnName = "bookname")
    var bookname: String = ""

    @DatabaseField(columnName = "bookcover")
    var bookcover: String = ""

    @DatabaseField(columnName = "account")
    var account: String = ""

    @DatabaseField(columnName = "nickname")
    var nickname: String = ""

    @DatabaseField(columnName = "cover")
    var cover: String = ""


    @DatabaseField(columnName = "chapter")
    var chapter: String = ""

    @DatabaseField(columnName = "content")
    var content: String = ""

    /**
     * time is a text column with a default of "0". Comparing or sorting it needs parsing, because
     * text order differs from number order: "10" sorts before "9".
     */
    @DatabaseField(columnName = "time")
    var time: String = "0"

    @DatabaseField(columnName = "appname")
    var appname: String = ""

    @DatabaseField(columnName = "appicon")
    var appicon: String = ""

    @DatabaseField(columnName = "url")
    var url: String = ""


    @DatabaseField(columnName = "slogan")
    var slogan: String = ""

    @DatabaseField(columnName = "isRead")
    var isRead: Boolean = false

    @DatabaseField(columnName = "messageboardid")
    var messageboardid: String = ""

    /**
     * score is also stored as text, with the same "0" default as time.
     */
    @DatabaseField(columnName = "score")
    var score: String = "0"

    @DatabaseField(columnName = "paragraph")
    var paragraph = 0

    @DatabaseField(columnName = "typeid")
    var typeid: Long = 0

    @DatabaseField(columnName = "replyid")
    var replyid: Long = 0

    @DatabaseField(columnName = "messageId")
    var messageId: Int = 0

    @DatabaseField(columnName = "title")
    var title = ""

    @DatabaseField(columnName = "isjoin")
    var isjoin: String = ""

    @DatabaseField(columnName = "begin")
    var begin: String = ""

    @DatabaseField(columnName = "end")
    var end: String = ""

    @DatabaseField(columnName = "activitiesid")
    var activitiesid: String = ""

    @DatabaseField(columnName = "mycontent")
    var mycontent: String = ""

    @DatabaseField(columnName = "tarnickname")
    var tarnickname: String = ""

    @DatabaseField(columnName = "isauthor")
    var isauthor = 0

    @DatabaseField(columnName = "chaptername")
    var chaptername: String = ""

    /**
     * With generatedId the database assigns id on insert, and ORMLite writes it back into the
     * object. Until the row is created, id stays 0.
     */
    @DatabaseField(generatedId = true)
    var id = 0

    /**
     * The adapter's view type is the stored messageType, so changing that column changes the
     * layout a row is shown with.
     */
    override fun getItemType(): Int = messageType


}
