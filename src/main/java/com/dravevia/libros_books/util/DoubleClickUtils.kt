package com.dravevia.libros_books.util

/**
 * Tells a second tap within 500 ms of the previous one, so handlers can drop it.
 */
object DoubleClickUtils {
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }
}
