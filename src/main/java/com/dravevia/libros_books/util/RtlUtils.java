/*
 * Reports whether the current default locale lays text out right to left; the locale is read at
 * every call, so a change of locale is seen.
 */
package com.dravevia.libros_books.util;

import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * RTL helpers.
 */
public class RtlUtils {

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

}
