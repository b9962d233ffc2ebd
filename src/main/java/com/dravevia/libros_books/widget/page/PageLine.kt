package com.dravevia.libros_books.widget.page

class PageLine {
    /**
     * Joins the Chardata of every char in Chars order. An empty list gives an empty string.
     */
    val Text: String
        get() {
            if (Chars.isEmpty()) {
                return ""
            } else {
                var result = ""
                for (c in Chars) {
                    result += c.Chardata
                }
                return result
            }
        }
    var Label: String = ""
    var Index: Int = 0
    var Chars: List<ShowChar> = ArrayList()
}
