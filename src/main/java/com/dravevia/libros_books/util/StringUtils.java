/*
 * String helpers for date formatting, resource strings from the application's resources, and
 * full-width character conversion.
 */
package com.dravevia.libros_books.util;

import androidx.annotation.StringRes;

import com.dravevia.libros_books.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
    public static String formatDate(long timeStamp, String pattern) {
        Date date = new Date(timeStamp);
        // The pattern is applied with the default locale and time zone, and a new formatter is
        // built at every call.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String getResString(@StringRes int id) {
        return MyApplication.getSafeInstance().getResources().getString(id);
    }

    public static String getResStringWithArgs(@StringRes int id, Object... obj) {
        // The varargs are passed as the format arguments of the resource string.
        return MyApplication.getSafeInstance().getResources().getString(id, obj);
    }

    //转全角的方法
    public static String toFullWidth(String string) {
        char[] c = string.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space (32) becomes the ideographic space 12288. Printable ASCII from 33 to 126
            // shifts by 65248 into the full-width forms, so 'A' (65) becomes 65313. Other
            // characters are left unchanged.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
