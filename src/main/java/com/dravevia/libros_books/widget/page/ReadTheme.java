/*
 * Reading themes, each pairing a text colour resource, a background colour resource and an
 * optional background image path; bgIsColor tells whether the background is a plain colour.
 */
package com.dravevia.libros_books.widget.page;

import android.text.TextUtils;

import com.dravevia.bookista.R;

/**
 * @Description 阅读界面主题
 */

public enum ReadTheme {
    /**
     * Arguments run text colour, background colour, image path, matching the constructor order.
     */
    ThemeWhite(R.color.col_read_font_white, R.color.col_read_bg_white, null),
    ThemeWhite2(R.color.col_read_font_white, R.color.col_read_bg_white, "bg/white_2.png"),
    ThemeYellow(R.color.col_read_font_yellow, R.color.col_read_bg_yellow, "bg/yellow_1.png"),
    ThemeYellow2(R.color.col_read_font_yellow, R.color.col_read_bg_yellow, "bg/yellow_2.png"),
    ThemePink(R.color.col_read_font_pink, R.color.col_read_bg_pink, "bg/pink_1.png"),
    ThemePink2(R.color.col_read_font_pink, R.color.col_read_bg_pink, "bg/pink_2.png"),
    ThemeGreen(R.color.col_read_font_green, R.color.col_read_bg_green, "bg/green_1.png"),
    ThemeGreen2(R.color.col_read_font_green, R.color.col_read_bg_green, "bg/green_2.png"),
    ThemeNight(R.color.col_read_font_night, R.color.col_read_bg_night, null);

    private int readBgColor, readTextColor;
    private String readBgImage;

    ReadTheme(int readTextColor, int readBgColor, String readBgImage) {
        this.readTextColor = readTextColor;
        this.readBgColor = readBgColor;
        this.readBgImage = readBgImage;
    }

    /**
     * True when the image path is null or empty, as for ThemeWhite and ThemeNight, so only the
     * background colour applies.
     */
    public boolean bgIsColor() {
        return TextUtils.isEmpty(readBgImage);
    }

    public int getReadBgColor() {
        return readBgColor;
    }

    public String getReadBgImage() {
        return readBgImage;
    }

    public int getReadTextColor() {
        return readTextColor;
    }


}
