/*
 * Callbacks from GuideOverlay: each page shown, and its removal.
 */
package com.dravevia.libros_books.widget.guide.listener

interface OnGuideListener {
    fun onPageChanged(page: Int)
    fun onDismiss()
}
