/*
 * Holds the integer resource IDs of two fonts, bodoni and din_alternate_bold.
 */
package com.dravevia.libros_books;

public final class R$font {
  public static final int bodoni = 0x7f080000;

  public static final int din_alternate_bold = 0x7f080001;

  private R$font() {}
}
