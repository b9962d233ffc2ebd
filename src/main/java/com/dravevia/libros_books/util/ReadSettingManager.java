package com.dravevia.libros_books.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.widget.page.ReadTheme;

import java.io.InputStream;

/**
 * Reader settings, kept in the "read_setting" preferences.
 */
public class ReadSettingManager {
    private static ReadSettingManager instance;
    private final SPUtils sp = SPUtils.getInstance("read_setting");

    public static synchronized ReadSettingManager getInstance() {
        if (instance == null) instance = new ReadSettingManager();
        return instance;
    }

    public boolean isNightMode() {
        return sp.getBoolean("nightMode", false);
    }

    public void setNightMode(boolean nightMode) {
        sp.put("nightMode", nightMode);
    }

    public ReadTheme getReadTheme() {
        return ReadTheme.values()[sp.getInt("readTheme", 0)];
    }

    /**
     * The page colour of the current theme, or of the night theme in night mode.
     */
    public int getBackgroundColor() {
        ReadTheme theme = isNightMode() ? ReadTheme.ThemeNight : getReadTheme();
        return ContextCompat.getColor(MyApplication.getInstance(), theme.getReadBgColor());
    }

    /**
     * The theme's page image from the assets, or null when it has none or it can't be read.
     */
    public Bitmap getBackgroundBitmap() {
        Context context = MyApplication.getInstance();
        try (InputStream in = context.getAssets().open(getReadTheme().getReadBgImage())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
