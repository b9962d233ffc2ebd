/*
 * Maps one row of the ORMLite table "problem", holding time, chapter id, file id, cover, content
 * and account fields, and is serializable so a row can be passed whole.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = "problem")
@Keep
class ProblemBean : Serializable {
    /**
     * The database assigns this id on insert, so new rows leave it at 0.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var time: Long = 0

    @DatabaseField
    var chapterId: Long = 0

    @DatabaseField
    var fid: String = ""

    @DatabaseField
    var cover: String = ""

    @DatabaseField
    var content: String = ""

    @DatabaseField
    var account: String = ""

    @DatabaseField
    var nickName: String = ""
}
