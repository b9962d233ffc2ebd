package com.dravevia.libros_books.widget.pinyin

import com.dravevia.libros_books.bean.LanguageItem

/**
 * Orders countries by their index letter; those without one go last.
 */
class PinyinComparator : Comparator<LanguageItem> {
    override fun compare(o1: LanguageItem, o2: LanguageItem): Int {
        val a = o1.sortLetters ?: "#"
        val b = o2.sortLetters ?: "#"
        return when {
            a == b -> 0
            a == "#" -> 1
            b == "#" -> -1
            else -> a.compareTo(b)
        }
    }
}
