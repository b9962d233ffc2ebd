/*
 * Turns counts and numeric strings into short display text with one decimal place. Counts of a
 * thousand or more get a k suffix, and counts of a million or more get an m suffix. Each call
 * builds a new DecimalFormat.
 */
package com.dravevia.libros_books.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtils {
    public static String formatFloatCount(float count) {
        if (count == 0) return "0";
        if (count < 1000) {
            // For example, 12.34 becomes "12.3"; negative values also take this branch. The
            // decimal separator follows the default locale.
            return new DecimalFormat("0.0").format(count);
        }

        if (count < 1000 * 1000) {
            // Letters in the pattern become a literal suffix, so 1500 becomes 1.5 and then "1.5k",
            // and 2,500,000 becomes "2.5m".
            return new DecimalFormat("0.0k").format(count / 1000);
        }
        return new DecimalFormat("0.0m").format(count / (1000 * 1000));
    }

    public static String formatLongCount(long count) {
        if (count < 1000) {
            // Below 1000 the count is printed without decimals, for example 999 becomes "999".
            return count + "";
        }
        if (count < 1000 * 1000) {
            return new DecimalFormat("0.0k").format(count / 1000f);
        }
        return new DecimalFormat("0.0m").format(count / (1000f * 1000f));
    }

    // Formats a numeric string with one decimal place; strings containing a comma are returned as they are
    public static String formatNumberString(String num){
        String number = "";
        try {
            if (TextUtils.isEmpty(num)){
                number = "0.0";
            }else {
                if (num.contains(",")){
                    number = num;
                }else {
                    // Locale.CHINA symbols fix the decimal separator to a dot whatever the device
                    // locale. For example, "3" becomes "3.0" and "3.14" becomes "3.1".
                    DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.CHINA));
                    number = format.format(Double.parseDouble(num));
                }
            }
        }catch (NumberFormatException e){
            System.out.println("转化失败");
            // Text that does not parse as a number is returned unchanged.
            number = num;
        }

        return number;
    }

}
