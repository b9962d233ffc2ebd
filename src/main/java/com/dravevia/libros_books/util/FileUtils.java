/*
 * Chooses app cache locations and creates, writes and shares files. Both cache-path methods pick
 * the external location only when isExternalStorageMounted reports mounted media, and otherwise
 * fall back to internal storage. createFileIfAbsent builds missing parent directories through
 * createDirIfAbsent before creating the file. The two write methods get their target File from
 * BookFileUtils and overwrite it with a string. getFileUri turns a path into a content URI on API
 * 24 and above, and into a file URI below that.
 */
package com.dravevia.libros_books.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    public static String getCacheDirectory() {
        if (isExternalStorageMounted()) {
            // Both branches use the application instance's own cache directories and return their
            // absolute paths.
            return MyApplication.getSafeInstance().getExternalCacheDir().getAbsolutePath();
        } else {
            return MyApplication.getSafeInstance().getCacheDir().getAbsolutePath();
        }
    }

    public static String getDiskCacheDirectory() {
        if (isExternalStorageMounted()) {
            // Makes the same external-or-internal choice, but gets the paths from the utilcode
            // PathUtils helpers.
            return com.blankj.utilcode.util.PathUtils.getExternalAppCachePath();
        } else {
            return com.blankj.utilcode.util.PathUtils.getInternalAppCachePath();
        }
    }

    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized on the class, so two callers cannot interleave between the exists check and the
     * creation. An IOException is only printed and the File is returned either way, so callers
     * must check that it exists.
     */
    public static synchronized File createFileIfAbsent(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // Parent directories come first, because createNewFile fails when they are
                // missing.
                createDirIfAbsent(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static File createDirIfAbsent(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // The result of mkdirs is not checked; the File is returned even if the directories
            // could not be made.
            file.mkdirs();
        }
        return file;
    }

    public static void writeStringToFile(String filePath, String fileName, String content) {
        File file = BookFileUtils.getNbFile(filePath, fileName);

        BufferedWriter bw = null;
        try {
            // A FileWriter without the append flag replaces any existing content and writes in the
            // platform default charset.
            FileWriter fileWriter = new FileWriter(file);
            bw = new BufferedWriter(fileWriter);
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter also closes the FileWriter it wraps.
            IoUtils.closeQuietly(bw);
        }
    }

    public static void writeStringToAltFile(String filePath, String filename, String content) {
        // Works like writeStringToFile, but the target File comes from BookFileUtils.getTxtFile
        // instead.
        File file = BookFileUtils.getTxtFile(filePath, filename);
        BufferedWriter bw = null;
        try {
            FileWriter fileWriter = new FileWriter(file);
            bw = new BufferedWriter(fileWriter);
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    public static Uri getFileUri(Context context, String filePath) {
        Uri uri = null;
        File imageFile = new File(filePath);
        // On API 24 and later, FileProvider builds a content URI whose authority is the
        // fileProvider string resource formatted with the package string. If the provider rejects
        // the path, the exception is printed and null is returned.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(context, context.getString(R.string.fileProvider, "com.dravevia.bookista"), imageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(imageFile);
        }
        return uri;
    }
}
