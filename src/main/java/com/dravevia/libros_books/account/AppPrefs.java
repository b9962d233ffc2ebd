/*
 * Wraps the app's SPUtils key-value stores behind static getters and setters, so callers never
 * handle keys directly. Most values live in the default store, while book chapter lists, the
 * rating date, the image-load tip date and the author-dialog dates each use a named store of their
 * own. Each show-once check pairs with a recorder: shouldShowRating reads the date written by
 * recordRatingDate, and shouldShowLoadTip reads the date written by markLoadTipShown.
 * shouldShowAuthorDialog records dates itself until it fires. Dates are formatted as yyyy-MM-dd,
 * so these checks work per calendar day.
 */
package com.dravevia.libros_books.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.bean.BookChapterBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地缓存
 */
public class AppPrefs {

    // 记录今天已提示过评分
    public static void recordRatingDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = TimeUtils.getNowString(sdf);
        // Clearing first leaves only today's key in "app_rating", so shouldShowRating suppresses
        // the prompt for today and allows it again on any later date.
        SPUtils.getInstance("app_rating").clear();
        SPUtils.getInstance("app_rating").put(date, true);
    }

    /**
     * This is a read-then-write with a pre-increment, so the first call stores and returns 1. It
     * returns the same value that getStartAppCount reads afterwards.
     */
    public static int incrementAppStartCount() {
        int count = SPUtils.getInstance().getInt("startAppCount", 0);
        SPUtils.getInstance().put("startAppCount", ++count);
        return count;
    }

    public static List<BookChapterBean> getBookChapters(long bookId) {
        // The key is the book id written as decimal text, the same key setBookChapters uses, so
        // the two must stay in step.
        String json = SPUtils.getInstance("BOOK_CHAPTER_LIST").getString("" + bookId);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<BookChapterBean>>() {
            }.getType());
        }
        // A book with no stored list gets a new empty list, not null.
        return new ArrayList<>();
    }

    public static String getDeviceId() {
        return SPUtils.getInstance().getString("DeviceId", "");
    }

    public static List<String> getRecords() {
        List<String> records = JSON.parseArray(SPUtils.getInstance().getString("record_json", ""), String.class);
        // A null result from the fastjson parser becomes a new empty list. Writers must pass
        // setRecords a JSON array of strings.
        return records != null ? records : new ArrayList<>();
    }

    public static int getStartAppCount() {
        return SPUtils.getInstance().getInt("startAppCount", 0);
    }

    public static List<String> getVoiceList() {
        String s = SPUtils.getInstance().getString("Voices", "");
        if (TextUtils.isEmpty(s)) {
            return new ArrayList<>();
        } else {
            // The value is stored raw by setVoiceList and split on commas here, so "a,b" gives
            // ["a","b"]. The list from Arrays.asList is fixed-size, so callers cannot add to or
            // remove from it.
            return Arrays.asList(s.split(","));
        }
    }

    public static boolean isAutoPay() {
        // This flag and the other boolean flags below default to false when never set.
        return SPUtils.getInstance().getBoolean("isAutoPay");
    }

    public static boolean isImageLoadClose() {
        return SPUtils.getInstance().getBoolean("isImageLoadClose");
    }

    public static boolean isLoginGuest() {
        return SPUtils.getInstance().getBoolean("isLoginGuest");
    }

    public static boolean isNewDownload() {
        return SPUtils.getInstance().getBoolean("isNewDownload");
    }

    public static boolean isNightMode() {
        return SPUtils.getInstance().getBoolean("isNightModel");
    }

    /**
     * Fires at most once, and only for a logged-in user whose isAuthor() is 0. Each call before
     * then records today's date in "author_day". Trace: day A stores A (size 1) and returns false.
     * A repeat on day A keeps size 1. Day B stores B (size 2) and still returns false. The next
     * call sees size 2, sets isShowAuthorDialog and returns true. Every later call returns false.
     */
    public static boolean shouldShowAuthorDialog() {
        if (UserSession.isLoggedIn() && UserSession.getCurrentUser().isAuthor() == 0) {
            //  在两个不同日期打开APP后再显示
            if (!SPUtils.getInstance().getBoolean("isShowAuthorDialog", false)) {

                SPUtils sp = SPUtils.getInstance("author_day");

                if (sp.getAll().size() < 2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sp.put(TimeUtils.getNowString(sdf), true);
                } else {
                    SPUtils.getInstance().put("isShowAuthorDialog", true);
                    return true;
                }
            }
        }

        return false;
    }

    //  特殊的图片加载提示
    public static boolean shouldShowLoadTip() {
        // The tip only applies on mobile data while image loading is not turned off. It then shows
        // until markLoadTipShown records today's date in "load_tip".
        if (MyApplication.isMobileDataNow() && !isImageLoadClose()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = TimeUtils.getNowString(sdf);
            return !SPUtils.getInstance("load_tip").getBoolean(date);
        }
        return false;
    }

    public static boolean shouldShowRating() {
        // After markRated the prompt is off for good. Otherwise it shows on any day that
        // recordRatingDate has not yet recorded.
        if (SPUtils.getInstance().getBoolean("isRating")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = TimeUtils.getNowString(sdf);
        return !SPUtils.getInstance("app_rating").getBoolean(date);
    }

    public static boolean shouldShowReadTip() {
        // Unlike the other flags this defaults to true, so the read tip shows until
        // setShowReadTip(false) is called.
        return SPUtils.getInstance().getBoolean("isShowReadTip", true);
    }

    public static void setDeviceId(String deviceId) {
        SPUtils.getInstance().put("DeviceId", deviceId);
    }

    public static void setVoiceList(String data) {
        SPUtils.getInstance().put("Voices", data);
    }

    public static void setRecords(String json) {
        SPUtils.getInstance().put("record_json", json);
    }

    public static void setAutoPay(boolean autoPay) {
        SPUtils.getInstance().put("isAutoPay", autoPay);
    }

    public static void setBookChapters(long bookId, List<BookChapterBean> chapterList) {
        // Overwrites the whole list for this book, serialized with Gson so getBookChapters can
        // rebuild it.
        SPUtils.getInstance("BOOK_CHAPTER_LIST").put("" + bookId, new Gson().toJson(chapterList));
    }

    public static void setImageLoadClose(boolean b) {
        SPUtils.getInstance().put("isImageLoadClose", b);
    }

    public static void setLoginGuest(boolean b) {
        SPUtils.getInstance().put("isLoginGuest", b);
    }

    public static void setNewDownload(boolean b) {
        SPUtils.getInstance().put("isNewDownload", b);
    }

    public static void setNightMode(boolean b) {
        SPUtils.getInstance().put("isNightModel", b);
    }

    public static void markRated() {
        SPUtils.getInstance().put("isRating", true);
    }

    public static void setShowReadTip(boolean b) {
        SPUtils.getInstance().put("isShowReadTip", b);
    }

    // 已经显示过,不再显示加载图片提示
    public static void markLoadTipShown() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = TimeUtils.getNowString(sdf);
        // Clearing keeps "load_tip" down to a single date key, so entries for old days never build
        // up.
        SPUtils.getInstance("load_tip").clear();
        SPUtils.getInstance("load_tip").put(date, true);
    }
}
