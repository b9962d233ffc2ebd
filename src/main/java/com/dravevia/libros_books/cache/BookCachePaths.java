/*
 * Holds two directory paths, each ending in a separator: book_cache under the cache directory and
 * book under the disk cache directory.
 */
package com.dravevia.libros_books.cache;

import com.dravevia.libros_books.util.FileUtils;

import java.io.File;

public class BookCachePaths {

    public static String bookCacheDir = FileUtils.getCacheDirectory() + File.separator + "book_cache" + File.separator;
    public static String bookDir = FileUtils.getDiskCacheDirectory() + File.separator + "book" + File.separator;

}
