/*
 * Thin wrappers over the static methods of the utilcode LogUtils, reached through a static import
 * since this class has the same simple name. initLogConfig changes the library's shared
 * configuration, so it affects every later call of these wrappers.
 */
package com.dravevia.libros_books.util;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils.Config;

import static com.blankj.utilcode.util.LogUtils.*;

public class LogUtils {
    public static void logInfo(@NonNull String info) {
        // Logs at info level under the global tag set in initLogConfig.
        i(info);
    }

    public static void logDebug(String tag, @NonNull String info) {
        dTag(tag, info);
    }

    public static void logWarn(@NonNull String info) {
        w(info);
    }

    public static void logError(String tag, @NonNull String info) {
        eTag(tag, info);
    }

    public static void logVerbose(String tag,@NonNull String info) {
        vTag(tag,info);
    }

    public static void initLogConfig() {

        Config logConfig = getConfig();
        // Stack depth 1 and the header switched off keep each entry short, and the global tag is
        // used whenever no tag is given.
        logConfig.setStackDeep(1);
        logConfig.setLogHeadSwitch(false);
        logConfig.setGlobalTag("dsy");
    }

    public static void logObject(@NonNull Object object) {
        // Logs the object at debug level, while logObjectWithTag below logs at info level with its
        // own tag.
        d(object);
    }

    public static void logObjectWithTag(String tag, @NonNull Object object) {
        iTag(tag, object);
    }

    public static void logJson(@NonNull String json) {
        json(json);
    }
}
