package com.dravevia.libros_books.util;

import com.dravevia.libros_books.cache.BookCachePaths;

import java.io.File;

/**
 * Where a chapter's text is kept: the reader's cache (bookCacheDir/bookId/chapterId.nb) and the
 * downloads (bookDir/bookId/chapterId.txt).
 */
public class BookFileUtils {

    /**
     * The cache file of a chapter; its folder is made when missing.
     */
    public static File getNbFile(String bookId, String chapterId) {
        FileUtils.createDirIfAbsent(BookCachePaths.bookCacheDir + bookId);
        return new File(BookCachePaths.bookCacheDir + bookId + File.separator + chapterId + ".nb");
    }

    /**
     * The downloaded file of a chapter; its folder is made when missing.
     */
    public static File getTxtFile(String bookId, String chapterId) {
        FileUtils.createDirIfAbsent(BookCachePaths.bookDir + bookId);
        return new File(BookCachePaths.bookDir + bookId + File.separator + chapterId + ".txt");
    }

    public static boolean hasNbFile(String bookId, String chapterId) {
        return new File(BookCachePaths.bookCacheDir + bookId + File.separator + chapterId + ".nb").exists();
    }

    public static boolean hasTxtFile(String bookId, String chapterId) {
        return new File(BookCachePaths.bookDir + bookId + File.separator + chapterId + ".txt").exists();
    }
}
