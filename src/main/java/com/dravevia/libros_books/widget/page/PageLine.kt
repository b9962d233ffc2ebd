package com.dravevia.libros_books.widget.page

class PageLine {
    /**
     * Joins the CharData of every char in MChars order. An empty list gives an empty string.
     */
    val Text: String
        get() {
            if (MChars.isEmpty()) {
                return ""
            } else {
                var result = ""
                for (c in MChars) {
                    result += c.CharData
                }
                return result
            }
        }
    var Label: String = ""
    var Index: Int = 0
    var MChars: List<ShowChar> = ArrayList()
}
