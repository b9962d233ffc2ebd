// Stand-in for XPopup 2.x (com.lxj.xpopup): only the members this app calls; popups are views laid over the activity's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A full-window layer added to the activity's decor view: it dims the screen (hasShadowBg), holds the popup's
 * content, and dismisses on a tap outside the content or on Back, as the options allow.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private View contentView;
    private boolean created;
    private boolean showing;
    private final ViewTreeObserver.OnGlobalLayoutListener insetsListener = this::applyInsets;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's content: by default the layout of getImplLayoutId(). */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Places the content in the layer, which is already in the decor view; centred by default. */
    protected void placeContent(View content, LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void doAfterShow() {
        if (popupInfo.autoOpenSoftInput) {
            EditText edit = findEditText(contentView);
            if (edit != null && edit.requestFocus()) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);
            }
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        ViewGroup decor = (ViewGroup) activityOf(getContext()).getWindow().getDecorView();
        setBackgroundColor(popupInfo.hasShadowBg ? XPopup.getShadowBgColor() : 0);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            created = true;
            contentView = createContent();
            contentView.setClickable(true);
            addView(contentView);
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        placeContent(contentView, (LayoutParams) contentView.getLayoutParams());
        contentView.requestLayout();
        animateIn(contentView, popupInfo.popupAnimation);
        getViewTreeObserver().addOnGlobalLayoutListener(insetsListener);
        setFocusableInTouchMode(true);
        requestFocus();
        post(this::doAfterShow);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(insetsListener);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
        return true;
    }

    /** Keeps the content above the navigation bar (hasNavigationBar) and the keyboard (moveUpToKeyboard). */
    private void applyInsets() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int hidden = Math.max(0, getRootView().getHeight() - frame.bottom);
        WindowInsets insets = getRootWindowInsets();
        int navigationBar = insets == null ? 0 : Math.min(hidden, insets.getStableInsetBottom());
        int bottom = (popupInfo.moveUpToKeyboard ? hidden : navigationBar) - (popupInfo.hasNavigationBar ? 0 : navigationBar);
        if (bottom != getPaddingBottom()) setPadding(0, 0, 0, bottom);
    }

    private static void animateIn(final View content, final PopupAnimation animation) {
        // A null popupAnimation shows the content without any animation in this stub. In XPopup
        // each popup type has its own default animation, such as scaling from the centre for
        // centred popups and sliding up for bottom popups.
        if (animation == null) return;
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                content.setAlpha(0f);
                if (animation == PopupAnimation.TranslateAlphaFromRight) {
                    content.setTranslationX(content.getWidth());
                } else {
                    content.setPivotX(0f);
                    content.setPivotY(content.getHeight());
                    content.setScaleX(0f);
                    content.setScaleY(0f);
                }
                content.animate().alpha(1f).translationX(0f).scaleX(1f).scaleY(1f).setDuration(300).start();
                return true;
            }
        });
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = findEditText(((ViewGroup) view).getChildAt(i));
            if (edit != null) return edit;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) return (Activity) context;
        throw new IllegalStateException("A popup needs an Activity context");
    }
}
