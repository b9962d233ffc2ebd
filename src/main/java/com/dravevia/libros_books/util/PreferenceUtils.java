/*
 * Lazily created singleton around one SharedPreferences file of the application. The constructor
 * fills the static preferences and editor fields, so the accessors are reached only through the
 * instance from getInstance. Reads go straight to SharedPreferences, and each write is applied
 * straight away.
 */
package com.dravevia.libros_books.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravevia.libros_books.MyApplication;

/**
 * 存储
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is shared by all put methods, and each put applies the change it has just made.
     */
    private static SharedPreferences.Editor editor;

    private PreferenceUtils() {
        Application application = MyApplication.getSafeInstance();
        sharedPreferences = application.getSharedPreferences("WeYue_SP", Context.MODE_MULTI_PROCESS);

        editor = sharedPreferences.edit();
    }

    public static PreferenceUtils getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils();
                }
            }
        }

        return instance;
    }

    public boolean getBoolean(String key, boolean dftValue) {
        return sharedPreferences.getBoolean(key, dftValue);
    }

    public int getInt(String key, int dftValue) {
        return sharedPreferences.getInt(key, dftValue);
    }

    public String getString(String key, String dftValue) {
        return sharedPreferences.getString(key, dftValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once, so a following get sees them, and writes
        // them to disk in the background.
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }
}
