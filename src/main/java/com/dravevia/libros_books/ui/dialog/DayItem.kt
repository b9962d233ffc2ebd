package com.dravevia.libros_books.ui.dialog

/**
 * Only day is compared in equals; the label plays no part.
 */
class DayItem(private var day: Int, private var label: String) {
    fun getDay() = day

    // Two items are equal when they stand for the same day
    override fun equals(other: Any?): Boolean {
        val otherDay = (other as DayItem).day
        return day == otherDay
    }

    /**
     * The label, not the day number, is the text this item shows as a string.
     */
    override fun toString(): String {
        return label
    }
}
