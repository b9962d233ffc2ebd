package com.dravevia.libros_books.widget.guide.shape

/**
 * A highlight hole with rounded corners of this radius (px); 0 is a plain rectangle.
 */
class HighlightShape(val radius: Float)
