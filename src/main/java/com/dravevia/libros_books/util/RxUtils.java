package com.dravevia.libros_books.util;

import f.a.q.b.a;

public class RxUtils {

    /**
     * Chains two scheduler calls on the upstream in a fixed order and returns the resulting
     * stream.
     */
    public static <T> f.a.o<T> applySchedulers(final f.a.k<T> upstream) {
        return upstream
                .f(f.a.w.a.a())
                .d(a.a());
    }

}
