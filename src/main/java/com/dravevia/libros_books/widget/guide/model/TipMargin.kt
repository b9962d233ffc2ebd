/*
 * Pixel shifts of a guide tip; GuideOverlay subtracts right and bottom.
 */
package com.dravevia.libros_books.widget.guide.model

class TipMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
