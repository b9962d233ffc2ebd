/*
 * Holds one character laid out on a page: its text, the four corner points of its box (null until
 * assigned), its width and an index; toString lists every field, including the private Selected
 * flag.
 */
package com.dravevia.libros_books.widget.page

import android.graphics.Point

class ShowChar {
    var Chardata: String = " "
    private var Selected: Boolean = false // 如果是被选择的
    var TopLeftPosition: Point? = null
    var TopRightPosition: Point? = null
    var BottomLeftPosition: Point? = null
    var BottomRightPosition: Point? = null
    var CharWidth: Float = 0f
    var Index: Int = 0
    override
    fun toString(): String {
        return "ShowChar [chardata=" + Chardata + ", Selected=" + Selected + ", TopLeftPosition=" + TopLeftPosition + ", TopRightPosition=" + TopRightPosition + ", BottomLeftPosition=" + BottomLeftPosition + ", BottomRightPosition=" + BottomRightPosition + ", charWidth=" + CharWidth + ", Index=" + Index + "]"
    }
}
