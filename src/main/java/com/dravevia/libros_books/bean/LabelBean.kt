/*
 * Serializable label tied to a book, with one text field per language.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LabelBean : Serializable {
    var bookid: Long = 0
    var lableid: Long = 0
    var lable: String = ""
    var lable_zh: String = ""
    var lable_en: String = ""
    var lable_es: String = ""

    /**
     * Only lableid decides equality and hash, so two labels with the same lableid but different
     * bookid or text count as equal, and a HashSet keeps just one.
     */
    override fun equals(other: Any?): Boolean {
        return other is LabelBean && other.lableid == lableid
    }

    override fun hashCode(): Int {
        return lableid.hashCode()
    }
}
