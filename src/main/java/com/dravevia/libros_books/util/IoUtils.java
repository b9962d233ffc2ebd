package com.dravevia.libros_books.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes a stream, ignoring null and any error on closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
