/*
 * Works on both the internal cacheDir and externalCacheDir; listOfNotNull skips the external
 * folder when it is null.
 */
package com.dravevia.libros_books.util

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * Size and clearing of the app's internal and external cache folders.
 */
object CacheUtils {

    /**
     * Walks every depth of each folder and adds up the lengths of the files only.
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): Long =
        listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { dir ->
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }

    @JvmStatic
    fun clearAppCache(context: Context) {
        // Deletes each child of a cache folder but keeps the folder itself; a null listing is
        // skipped.
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach(File::deleteRecursively)
        }
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        // 512 gives "512B", 2048 gives "2.00KB" and 3145728 gives "3.00MB". Locale.US keeps the
        // dot as the decimal sign.
        val kb = size / 1024.0
        return when {
            kb < 1 -> "${size}B"
            kb < 1024 -> String.format(Locale.US, "%.2fKB", kb)
            else -> String.format(Locale.US, "%.2fMB", kb / 1024)
        }
    }

    @JvmStatic
    fun deleteFolderByPath(path: String) = File(path).deleteRecursively()

    /**
     * File.delete removes a file or an empty folder only; it returns false otherwise.
     */
    @JvmStatic
    fun deleteFile(path: String) = File(path).delete()
}
