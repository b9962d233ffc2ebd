/*
 * Holds one shared Locale for Spanish, built from the language code es.
 */
package com.dravevia.libros_books.cache;

import java.util.Locale;

public class Locales {

    /**
     * 西班牙语
     */
    public static final Locale spanish = new Locale("es");

}
