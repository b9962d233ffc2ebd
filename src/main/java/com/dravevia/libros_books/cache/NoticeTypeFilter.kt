package com.dravevia.libros_books.cache

/**
 * The notice types the app can show (the item types of the notice list); other types are not kept.
 */
class NoticeTypeFilter private constructor() {

    fun acceptedTypes(): Set<Int> = TYPES

    companion object {
        private val TYPES = setOf(3, 4, 5, 7, 8, 10, 11, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27)
        private val instance = NoticeTypeFilter()

        @JvmStatic
        fun getInstance() = instance
    }
}
