package com.dravevia.libros_books.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.widget.page.PageTurnMode;
import com.dravevia.libros_books.widget.page.ReadTheme;

import java.io.InputStream;

/**
 * Reader settings, kept in the "read_setting" preferences.
 */
public class ReadSettingManager {
    private static ReadSettingManager instance;
    private final SPUtils sp = SPUtils.getInstance("read_setting");
    private ReadTheme bgTheme;
    private Bitmap bgBitmap;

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

    public void setReadTheme(ReadTheme theme) {
        sp.put("readTheme", theme.ordinal());
    }

    public PageTurnMode getPageMode() {
        return PageTurnMode.values()[sp.getInt("pageMode", PageTurnMode.SIMULATION.ordinal())];
    }

    public void setPageMode(PageTurnMode mode) {
        sp.put("pageMode", mode.ordinal());
    }

    /**
     * The body text size in px.
     */
    public int getTextSize() {
        return sp.getInt("textSize", ScreenUtils.spToPx(19));
    }

    public void setTextSize(int textSize) {
        sp.put("textSize", textSize);
    }

    /**
     * 0 large, 1 normal, 2 small line spacing.
     */
    public int getLineSpaceIndex() {
        return sp.getInt("lineSpaceIndex", 1);
    }

    public void setLineSpaceIndex(int index) {
        sp.put("lineSpaceIndex", index);
    }

    /**
     * The line spacing in px for the stored index.
     */
    public int getLineSpace() {
        return ScreenUtils.dpToPx(new int[]{16, 10, 6}[getLineSpaceIndex()]);
    }

    public int getBrightness() {
        return sp.getInt("brightness", 128);
    }

    public void setBrightness(int brightness) {
        sp.put("brightness", brightness);
    }

    public boolean isBrightnessAuto() {
        return sp.getBoolean("brightnessAuto", true);
    }

    public void setAutoBrightness(boolean auto) {
        sp.put("brightnessAuto", auto);
    }

    public boolean isDanmuEnabled() {
        return sp.getBoolean("danmu", true);
    }

    public void setDanmuEnabled(boolean enabled) {
        sp.put("danmu", enabled);
    }

    public boolean isFullScreen() {
        return sp.getBoolean("fullScreen", false);
    }

    public boolean isVolumeTurnPage() {
        return sp.getBoolean("volumeTurnPage", true);
    }

    public String getSelectedVoice() {
        return sp.getString("voice", "");
    }

    public void setSelectedVoice(String voice) {
        sp.put("voice", voice);
    }

    /**
     * Ten times the speech rate: 10 is normal speed.
     */
    public int getSpeechRate() {
        return sp.getInt("speechRate", 10);
    }

    public void setSpeechRate(int rate) {
        sp.put("speechRate", rate);
    }

    /**
     * True when the theme's page image can't be had, so the page is filled with its colour.
     */
    public boolean useColorBackground() {
        return getBackgroundBitmap() == null;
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
        if (getReadTheme() == bgTheme) return bgBitmap;
        Context context = MyApplication.getInstance();
        bgTheme = getReadTheme();
        try (InputStream in = context.getAssets().open(bgTheme.getReadBgImage())) {
            bgBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bgBitmap = null;
        }
        return bgBitmap;
    }
}
