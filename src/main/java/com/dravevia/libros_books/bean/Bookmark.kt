/*
 * Serializable bookmark holding a text length and its content.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class Bookmark : Serializable {
    var length: Int = 0
    var content: String = ""
}
