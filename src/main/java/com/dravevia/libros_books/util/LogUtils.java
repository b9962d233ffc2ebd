package com.dravevia.libros_books.util;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.o;

public class LogUtils {
    public static void logInfo(@NonNull String info) {
        o.i(info);
    }

    public static void logDebug(String tag, @NonNull String info) {
        o.j(tag, info);
    }

    public static void logWarn(@NonNull String info) {
        o.l(info);
    }

    public static void logError(String tag, @NonNull String info) {
        o.m(tag, info);
    }

    public static void logVerbose(String tag,@NonNull String info) {
        o.v(tag,info);
    }

    /**
     * Applies three settings to the config object from o.r(). Logging done before this call does
     * not get them.
     */
    public static void initLogConfig() {

        o.d_2 logConfig = o.r();
        logConfig.z(1);
        logConfig.y(false);
        logConfig.x("dsy");
    }

    public static void logObject(@NonNull Object object) {
        o.y(object);
    }

    public static void logObjectWithTag(String tag, @NonNull Object object) {
        o.z(tag, object);
    }

    public static void logJson(@NonNull String json) {
        o.N(json);
    }
}
