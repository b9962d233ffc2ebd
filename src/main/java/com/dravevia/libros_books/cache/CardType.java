/*
 * Three card kinds, each carrying a fixed numeric id from 1 to 3.
 */
package com.dravevia.libros_books.cache;

public enum CardType {
    CardBu(1),
    Exp10(2),
    Exp50(3)
    ;

    public long id;

    CardType(long id) {
        this.id = id;
    }
}
