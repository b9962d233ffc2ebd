/*
 * Declares a final class with no members, holding no state or behavior.
 */
package com.dravevia.libros_books.widget.status;

public final class StatusTypeMapping {
}
