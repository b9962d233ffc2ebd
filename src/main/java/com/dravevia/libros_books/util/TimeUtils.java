/*
 * Formats epoch-second timestamps for display. The result is either absolute, with a pattern
 * chosen from the device language, or relative, using the "ago" string resources.
 * formatRelativeTime and formatTimeString both go through formatTime in relative mode, and
 * formatTimeString first parses the seconds from text.
 */
package com.dravevia.libros_books.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.dravevia.bookista.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static String formatRelativeTime(Context context, long epochSeconds) {
        return formatTime(context, epochSeconds, true);
    }

    public static String formatTime(Context context, long epochSeconds, boolean isRelative) {
        // Zero or negative timestamps give an empty string.
        if (epochSeconds <= 0) {
            return "";
        }

        String timeString = "";
        SimpleDateFormat dateTimeFormat;

        String language = DeviceInfo.getLanguage();
        // The language checks run in order using contains, and the first match wins. "ar" reuses
        // the year-first pattern, and any other language falls back to day-month-year.
        if (language.contains("en")) {
            dateTimeFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH);
        } else if (language.contains("zh")) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        } else if (language.contains("ar")) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        } else {
            dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        }

        // Converts seconds to milliseconds for Date and for the comparison with currentTimeMillis.
        long epochMillis = epochSeconds * 1000L;
        if (!isRelative) {
            return dateTimeFormat.format(new Date(epochMillis));
        }

        long myTime = epochMillis;
        long nowTime = System.currentTimeMillis();
        long intervalMillis = nowTime - myTime;

        // Only times within the last week are shown relative to now
        if (intervalMillis < 0 || intervalMillis > TimeUnit.DAYS.toMillis(7)) {
            // Future times, which give a negative interval, also use the absolute format.
            timeString = dateTimeFormat.format(new Date(epochMillis));
        } else {
            if (intervalMillis > TimeUnit.DAYS.toMillis(372)) {
                long time = intervalMillis / TimeUnit.DAYS.toMillis(372);
                timeString = context.getResources().getString(R.string.year_ago);
                timeString = String.format(timeString, "" + time);
            } else if (intervalMillis > TimeUnit.DAYS.toMillis(31)) {
                long time = intervalMillis / TimeUnit.DAYS.toMillis(31);
                timeString = context.getResources().getString(R.string.month_ago);
                timeString = String.format(timeString, "" + time);
            } else if (intervalMillis > DateUtils.DAY_IN_MILLIS) {
                long time = intervalMillis / DateUtils.DAY_IN_MILLIS;
                timeString = context.getResources().getString(R.string.day_ago);
                timeString = String.format(timeString, "" + time);
            } else if (intervalMillis > DateUtils.HOUR_IN_MILLIS) {
                long time = intervalMillis / DateUtils.HOUR_IN_MILLIS;
                timeString = context.getResources().getString(R.string.hours_ago);

                timeString = String.format(timeString, "" + time);
            } else if (intervalMillis > DateUtils.MINUTE_IN_MILLIS) {
                long time = intervalMillis / DateUtils.MINUTE_IN_MILLIS;
                timeString = context.getResources().getString(R.string.min_ago);
                timeString = String.format(timeString, "" + time);
            } else {
                timeString = context.getResources().getString(R.string.ago);
            }
        }

        return timeString;
    }

    public static String formatTimeString(Context context, String timeString) {
        String time = "";
        try {
            // Null or non-numeric text throws NumberFormatException, which is printed, and the
            // method returns an empty string.
            long epochSeconds = Long.parseLong(timeString);
            time = formatTime(context, epochSeconds, true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return time;
    }
}
