/*
 * Shows a bottom popup that lets the reader change brightness, font size, page-turn mode, reading
 * theme and line spacing. Each change is written to the shared ReadSettingManager and pushed at
 * once to the PageLoader given to the constructor. onCreate binds views, loads saved values, picks
 * day or night colours, shows the current state, and only then attaches listeners. The listeners
 * come last so the initial setProgress and setChecked calls do not re-apply settings. dismiss
 * releases the view bindings made in onCreate.
 */
package com.dravevia.libros_books.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.util.BrightnessUtils;
import com.dravevia.libros_books.util.ReadSettingManager;
import com.dravevia.libros_books.util.ScreenUtils;
import com.dravevia.libros_books.widget.page.PageLoader;
import com.dravevia.libros_books.widget.page.PageTurnMode;
import com.dravevia.libros_books.widget.page.ReadTheme;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 设置面板
 */

public class ReadSettingDialog extends BottomPopupView {
    /**
     * Seek bar whose progress goes unchanged to BrightnessUtils while dragging and to readConfig
     * when released.
     */
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.btn_font_minus)
    ImageView ivFontMinus;
    /**
     * Shows the current font level from 1 to fontSizes.length. The plus and minus handlers parse
     * this label back, so it is the only record of the selected level.
     */
    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.btn_font_plus)
    ImageView ivFontPlus;
    /**
     * Root panel whose background applyThemeColors switches between the day and night drawables.
     */
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.rb_page_simulation)
    RadioButton rbPageSimulation;
    @BindView(R.id.rb_page_slide)
    RadioButton rbPageSlide;
    @BindView(R.id.rb_page_cover)
    RadioButton rbPageCover;
    /**
     * Holds the three page-mode buttons; its checked id is mapped to a PageTurnMode in
     * bindListeners.
     */
    @BindView(R.id.group_page_style)
    RadioGroup groupPageStyle;
    /**
     * Order must follow ReadTheme's declaration order, because updateThemeSelection indexes this
     * array by ReadTheme ordinal and onViewClicked passes the same positions 0 to 7.
     */
    @BindViews({R.id.btn_white_1, R.id.btn_white_2, R.id.btn_yellow_1, R.id.btn_yellow_2,
            R.id.btn_pink_1, R.id.btn_pink_2, R.id.btn_green_1, R.id.btn_green_2})
    ImageView[] btnThemes;
    /**
     * Position in this array is the line-space index: 0 large, 1 normal, 2 small, matching the
     * values onViewClicked passes to setLineSpace.
     */
    @BindViews({R.id.btn_line_space_large, R.id.btn_line_space_normal, R.id.btn_line_space_small})
    ImageView[] btnLineSpace;
    /**
     * The constructor's context cast to Activity, because BrightnessUtils needs an Activity to
     * change brightness.
     */
    private Activity activity;

    /**
     * Shared settings store; null until loadSettings runs in onCreate.
     */
    private ReadSettingManager readConfig;
    /**
     * Set by ButterKnife.bind in onCreate; dismiss checks it for null in case the popup was never
     * created.
     */
    private Unbinder unbinder;

    /**
     * Saved brightness, used only to place the seek bar in refreshState.
     */
    private int brightness;
    /**
     * Font size in pixels, not sp: the value readConfig stores and the page loader receives.
     */
    private int fontSizeValue;

    private ReadTheme pageTheme;

    private int lineSpaceIndex;

    /**
     * Font sizes in sp. Level n shown in tvFontSize selects fontSizes[n - 1], so level 1 is 14 sp
     * and level 10 is 26 sp.
     */
    private int[] fontSizes = new int[]{14, 15, 16, 17, 18, 19, 20, 22, 24, 26};
    /**
     * Colour of the selected line-space icon and the font label. Set in applyThemeColors, so it is
     * unset until that runs.
     */
    private int accentColor;
    /**
     * Colour of the unselected line-space icons, loaded in loadSettings.
     */
    private int dimColor;
    /**
     * Drawable id of the frame around the chosen theme button, set per day or night mode in
     * applyThemeColors.
     */
    private int selectedThemeBackground;

    /**
     * Reader view model that receives every change made in this dialog.
     */
    private PageLoader pageListener;

    /**
     * Records the index, recolours the three icons, saves the index, then hands the page loader
     * readConfig's line-space value for that index. The save comes before the read, so the value
     * sent matches the new index.
     */
    private void setLineSpace(int lineSpaceIndex) {
        this.lineSpaceIndex = lineSpaceIndex;
        updateLineSpaceColors();
        readConfig.setLineSpaceIndex(this.lineSpaceIndex);
        pageListener.setTextSize(readConfig.getLineSpace());
    }

    /**
     * index must lie within ReadTheme.values() and btnThemes, or the lookups throw
     * ArrayIndexOutOfBoundsException. The field is set first because updateThemeSelection reads
     * its ordinal.
     */
    private void selectTheme(int index) {
        pageTheme = ReadTheme.values()[index];
        updateThemeSelection();
        readConfig.setReadTheme(pageTheme);
        pageListener.setTheme(pageTheme);

        Bundle bundle = new Bundle();
        bundle.putInt("value", index);
    }

    /**
     * Reads the displayed level and steps down without going below 1. For example, "3" becomes
     * level 2, which is 15 sp.
     */
    private void decreaseFontSize() {
        int fontSize = Integer.valueOf(tvFontSize.getText().toString()) - 1;
        setTextSize(fontSize > 1 ? fontSize : 1);
    }

    /**
     * Steps up without passing fontSizes.length. For example, "10" gives 11, which is clamped back
     * to 10 (26 sp), so the index fontSizes[progress - 1] stays in range.
     */
    private void increaseFontSize() {
        int fontSize = Integer.valueOf(tvFontSize.getText().toString()) + 1;
        setTextSize(fontSize >= fontSizes.length ? fontSizes.length : fontSize);
    }

    /**
     * Copies saved values into fields before applyThemeColors and refreshState read them.
     */
    private void loadSettings() {
        readConfig = ReadSettingManager.getInstance();
        brightness = readConfig.getBrightness();
        fontSizeValue = readConfig.getTextSize();
        pageTheme = readConfig.getReadTheme();
        lineSpaceIndex = readConfig.getLineSpaceIndex();
        dimColor = getResources().getColor(R.color.col_73);
    }

    /**
     * Listeners are attached only after refreshState has set the initial seek bar and radio state.
     */
    private void bindListeners() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applied live on every change so the reader sees the effect while dragging, but
                // nothing is saved yet.
                BrightnessUtils.setBrightness(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only once the drag ends. A manual value also turns automatic brightness
                // off.
                int brightness = seekBar.getProgress();
                readConfig.setBrightness(brightness);
                readConfig.setAutoBrightness(false);

                Bundle bundle = new Bundle();
                bundle.putInt("value", brightness);
            }
        });
        groupPageStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than cover or slide, including the simulation button, falls
                // back to SIMULATION. The dialog itself does not write the mode to readConfig; it
                // only tells the page loader.
                PageTurnMode pageMode = PageTurnMode.SIMULATION;
                switch (checkedId) {
                    case R.id.rb_page_cover:
                        pageMode = PageTurnMode.COVER;
                        break;
                    case R.id.rb_page_slide:
                        pageMode = PageTurnMode.SLIDE;
                        break;
                }
                pageListener.setPageMode(pageMode);
            }
        });
    }

    /**
     * Chooses night or day resources from readConfig.isNightMode(). It must run before
     * refreshState, because it sets accentColor and selectedThemeBackground, which the line-space
     * and theme highlights use.
     */
    private void applyThemeColors() {
        if (readConfig.isNightMode()) {
            accentColor = getResources().getColor(R.color.col_red_dark);
            selectedThemeBackground = R.drawable.bg_theme_selected_night;
            layoutBg.setBackgroundResource(R.drawable.bg_dialog_night);
            sbBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.sb_style_night));
            sbBrightness.setThumb(getResources().getDrawable(R.mipmap.ic_thumb_night));
            tvFontSize.setTextColor(accentColor);
            rbPageSimulation.setBackgroundResource(R.drawable.bg_page_style_night);
            rbPageCover.setBackgroundResource(R.drawable.bg_page_style_night);
            rbPageSlide.setBackgroundResource(R.drawable.bg_page_style_night);
            rbPageSimulation.setTextColor(getResources().getColorStateList(R.color.color_page_style_night));
            rbPageSlide.setTextColor(getResources().getColorStateList(R.color.color_page_style_night));
            rbPageCover.setTextColor(getResources().getColorStateList(R.color.color_page_style_night));
        } else {
            accentColor = getResources().getColor(R.color.col_red);
            selectedThemeBackground = R.drawable.bg_theme_selected_day;
            layoutBg.setBackgroundResource(R.drawable.bg_dialog);
            sbBrightness.setProgressDrawable(getResources().getDrawable(R.drawable.sb_style_day));
            sbBrightness.setThumb(getResources().getDrawable(R.mipmap.ic_thumb));
            tvFontSize.setTextColor(accentColor);
            rbPageSimulation.setBackgroundResource(R.drawable.bg_page_style_day);
            rbPageCover.setBackgroundResource(R.drawable.bg_page_style_day);
            rbPageSlide.setBackgroundResource(R.drawable.bg_page_style_day);
            rbPageSimulation.setTextColor(getResources().getColorStateList(R.color.color_page_style_day));
            rbPageSlide.setTextColor(getResources().getColorStateList(R.color.color_page_style_day));
            rbPageCover.setTextColor(getResources().getColorStateList(R.color.color_page_style_day));
        }
    }

    /**
     * Turns the stored pixel size back into a level by converting each sp entry and comparing. For
     * example, if the stored size equals spToPx(18), the match at i = 4 shows "5". If nothing
     * matches, each miss writes "6", so the label ends as "6".
     */
    private void refreshState() {
        sbBrightness.setProgress(brightness);
        for (int i = 0; i < fontSizes.length; i++) {
            int fontSize = fontSizes[i];
            if (ScreenUtils.spToPx(fontSize) == fontSizeValue) {
                tvFontSize.setText(i + 1 + "");
                break;
            } else {
                tvFontSize.setText(6 + "");
            }
        }

        // Only the radio button is checked here. groupPageStyle has no listener yet, so the page
        // loader is not told again.
        PageTurnMode pageMode = readConfig.getPageMode();
        if (pageMode == PageTurnMode.COVER) {
            rbPageCover.setChecked(true);
        } else if (pageMode == PageTurnMode.SLIDE) {
            rbPageSlide.setChecked(true);
        } else {
            rbPageSimulation.setChecked(true);
        }

        updateLineSpaceColors();

        updateThemeSelection();
    }

    /**
     * Exactly one icon, at lineSpaceIndex, gets accentColor; the others get dimColor.
     */
    private void updateLineSpaceColors() {
        for (int i = 0; i < btnLineSpace.length; i++) {
            if (lineSpaceIndex == i) {
                btnLineSpace[i].setColorFilter(accentColor);
            } else {
                btnLineSpace[i].setColorFilter(dimColor);
            }
        }
    }

    /**
     * Clears every frame first so only one theme shows as selected. The theme's ordinal must be a
     * valid index into btnThemes.
     */
    private void updateThemeSelection() {
        for (ImageView imageView : btnThemes) {
            imageView.setBackground(null);
        }
        btnThemes[pageTheme.ordinal()].setBackgroundResource(selectedThemeBackground);
    }

    /**
     * progress is a 1-based level and must be between 1 and fontSizes.length. The sp entry is
     * converted to pixels, then saved and sent to the page loader.
     */
    private void setTextSize(int progress) {
        tvFontSize.setText(progress + "");
        fontSizeValue = ScreenUtils.spToPx(fontSizes[progress - 1]);

        readConfig.setTextSize(fontSizeValue);
        pageListener.setTextSizeLevel(fontSizeValue);

        Bundle bundle = new Bundle();
        bundle.putInt("value", fontSizeValue);
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public ReadSettingDialog(@NonNull Context context, PageLoader pageLoader) {
        super(context);
        activity = (Activity) context;
        pageListener = pageLoader;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_read_setting;
    }

    /**
     * Releases the view bindings after the popup closes. Listeners referring to this dialog are
     * detached by the unbinder.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * The order matters: views must be bound before any field is touched, settings loaded before
     * colours, and colours set before refreshState uses them.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        unbinder = ButterKnife.bind(this);
        loadSettings();
        applyThemeColors();
        refreshState();
        bindListeners();
    }

    /**
     * Theme buttons pass their position in btnThemes, and line-space buttons pass their position
     * in btnLineSpace, so these numbers must change together with the array orders.
     */
    @OnClick({R.id.btn_font_minus, R.id.btn_font_plus,
            R.id.btn_white_1, R.id.btn_white_2,
            R.id.btn_yellow_1, R.id.btn_yellow_2,
            R.id.btn_pink_1, R.id.btn_pink_2,
            R.id.btn_green_1, R.id.btn_green_2,
            R.id.btn_line_space_large, R.id.btn_line_space_normal, R.id.btn_line_space_small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_font_minus:
                decreaseFontSize();
                break;
            case R.id.btn_font_plus:
                increaseFontSize();
                break;
            case R.id.btn_white_1:
                selectTheme(0);
                break;
            case R.id.btn_white_2:
                selectTheme(1);
                break;
            case R.id.btn_yellow_1:
                selectTheme(2);
                break;
            case R.id.btn_yellow_2:
                selectTheme(3);
                break;
            case R.id.btn_pink_1:
                selectTheme(4);
                break;
            case R.id.btn_pink_2:
                selectTheme(5);
                break;
            case R.id.btn_green_1:
                selectTheme(6);
                break;
            case R.id.btn_green_2:
                selectTheme(7);
                break;
            case R.id.btn_line_space_large:
                setLineSpace(0);
                break;
            case R.id.btn_line_space_normal:
                setLineSpace(1);
                break;
            case R.id.btn_line_space_small:
                setLineSpace(2);
                break;
            default:
                break;
        }
    }
}
