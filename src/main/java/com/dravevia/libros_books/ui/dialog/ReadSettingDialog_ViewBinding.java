/*
 * Connects ReadSettingDialog's annotated fields and its click handler to the views in the popup
 * layout. The constructor finds each view by id, checks it is present and of the expected type,
 * and assigns it to the dialog's field. Clickable views get a listener that forwards to
 * onViewClicked, and are also kept here so unbind can detach them. unbind clears every dialog
 * field and listener and may run only once.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevia.bookista.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. It is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private ReadSettingDialog target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the line-space and theme
     * buttons have no single-view field in the dialog.
     */
    private View viewFontMinus;
    private View viewFontPlus;
    private View viewLineSpaceLarge;
    private View viewLineSpaceNormal;
    private View viewLineSpaceSmall;
    private View viewWhite1;
    private View viewWhite2;
    private View viewYellow1;
    private View viewYellow2;
    private View viewPink1;
    private View viewPink2;
    private View viewGreen1;
    private View viewGreen2;
    /**
     * Must run on the UI thread. A missing id or a wrong view type throws at once, with the quoted
     * field or method description in the message.
     */
    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;
        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", SeekBar.class);
        // One lookup serves both the ivFontMinus field and the click binding. The view is stored
        // before the listener is attached, so unbind can reach it.
        View view = Utils.findRequiredView(source, R.id.btn_font_minus, "field 'ivFontMinus' and method 'onViewClicked'");
        target.ivFontMinus = Utils.castView(view, R.id.btn_font_minus, "field 'ivFontMinus'", ImageView.class);
        viewFontMinus = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap does not step the font size twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_font_plus, "field 'ivFontPlus' and method 'onViewClicked'");
        target.ivFontPlus = Utils.castView(view, R.id.btn_font_plus, "field 'ivFontPlus'", ImageView.class);
        viewFontPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
        target.rbPageSimulation = Utils.findRequiredViewAsType(source, R.id.rb_page_simulation, "field 'rbPageSimulation'", RadioButton.class);
        target.rbPageSlide = Utils.findRequiredViewAsType(source, R.id.rb_page_slide, "field 'rbPageSlide'", RadioButton.class);
        target.rbPageCover = Utils.findRequiredViewAsType(source, R.id.rb_page_cover, "field 'rbPageCover'", RadioButton.class);
        target.groupPageStyle = Utils.findRequiredViewAsType(source, R.id.group_page_style, "field 'groupPageStyle'", RadioGroup.class);
        // The line-space and theme buttons are bound here only for clicks. Their array fields are
        // filled separately at the end.
        view = Utils.findRequiredView(source, R.id.btn_line_space_large, "method 'onViewClicked'");
        viewLineSpaceLarge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_line_space_normal, "method 'onViewClicked'");
        viewLineSpaceNormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_line_space_small, "method 'onViewClicked'");
        viewLineSpaceSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_white_1, "method 'onViewClicked'");
        viewWhite1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_white_2, "method 'onViewClicked'");
        viewWhite2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yellow_1, "method 'onViewClicked'");
        viewYellow1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yellow_2, "method 'onViewClicked'");
        viewYellow2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pink_1, "method 'onViewClicked'");
        viewPink1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pink_2, "method 'onViewClicked'");
        viewPink2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_green_1, "method 'onViewClicked'");
        viewGreen1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_green_2, "method 'onViewClicked'");
        viewGreen2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The order of the ids here becomes the array order the dialog relies on: theme position
        // equals ReadTheme ordinal, and line-space position equals lineSpaceIndex (large 0, normal
        // 1, small 2). These views are looked up a second time, separately from the click bindings
        // above.
        target.btnThemes = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.btn_white_1, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_white_2, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_yellow_1, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_yellow_2, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_pink_1, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_pink_2, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_green_1, "field 'btnThemes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.btn_green_2, "field 'btnThemes'", ImageView.class));
        target.btnLineSpace = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.btn_line_space_large, "field 'btnLineSpace'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.btn_line_space_normal, "field 'btnLineSpace'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.btn_line_space_small, "field 'btnLineSpace'", ImageView.class));
    }

    /**
     * A subclass that overrides this must call it, so the dialog's fields and listeners are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReadSettingDialog target = this.target;
        // Guards against a second call. The dialog's dismiss calls unbind whenever its unbinder is
        // set, so this throws if that happens twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dialog fields are cleared first. Any dialog method that uses views after this point gets
        // a NullPointerException.
        target.sbBrightness = null;
        target.ivFontMinus = null;
        target.tvFontSize = null;
        target.ivFontPlus = null;
        target.layoutBg = null;
        target.rbPageSimulation = null;
        target.rbPageSlide = null;
        target.rbPageCover = null;
        target.groupPageStyle = null;
        target.btnThemes = null;
        target.btnLineSpace = null;
        // Each listener is removed before the reference is dropped, so the views no longer hold
        // the listener that refers to the dialog.
        viewFontMinus.setOnClickListener(null);
        this.viewFontMinus = null;
        viewFontPlus.setOnClickListener(null);
        this.viewFontPlus = null;
        viewLineSpaceLarge.setOnClickListener(null);
        this.viewLineSpaceLarge = null;
        viewLineSpaceNormal.setOnClickListener(null);
        this.viewLineSpaceNormal = null;
        viewLineSpaceSmall.setOnClickListener(null);
        this.viewLineSpaceSmall = null;
        viewWhite1.setOnClickListener(null);
        this.viewWhite1 = null;
        viewWhite2.setOnClickListener(null);
        this.viewWhite2 = null;
        viewYellow1.setOnClickListener(null);
        this.viewYellow1 = null;
        viewYellow2.setOnClickListener(null);
        this.viewYellow2 = null;
        viewPink1.setOnClickListener(null);
        this.viewPink1 = null;
        viewPink2.setOnClickListener(null);
        this.viewPink2 = null;
        viewGreen1.setOnClickListener(null);
        this.viewGreen1 = null;
        viewGreen2.setOnClickListener(null);
        this.viewGreen2 = null;
    }
}
