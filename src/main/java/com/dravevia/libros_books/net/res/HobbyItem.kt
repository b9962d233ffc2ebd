package com.dravevia.libros_books.net.res

import java.io.Serializable

/**
 * A reading category (hobby): id, picture, name, its book counts, and whether the user picked it.
 */
class HobbyItem : Serializable {
    var id: Long = 0
    var img: String = ""
    var name: String = ""
    var count: Long = 0
    var newBookCount: Long = 0
    var isSelected: Boolean = false
}
