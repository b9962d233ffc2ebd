// Stand-in for XPopup 2.x (com.lxj.xpopup): only the members this app calls; popups are views laid over the activity's decor view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Fills the bound layout's views with ids tv_title, tv_content, tv_cancel and tv_confirm. */
public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        TextView titleView = textView("tv_title"), contentView = textView("tv_content");
        TextView cancelView = textView("tv_cancel"), confirmView = textView("tv_confirm");
        fill(titleView, title);
        fill(contentView, content);
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
            cancelView.setVisibility(isHideCancel ? GONE : VISIBLE);
            cancelView.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
        }
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
            confirmView.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                // This stub always dismisses after confirm, while XPopup dismisses after confirm
                // only when auto-dismiss is on.
                dismiss();
            });
        }
    }

    private TextView textView(String idName) {
        View view = findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        // This stub returns null for an id the layout lacks, and that view is then skipped, while
        // XPopup looks the views up directly and fails on a missing one.
        return view instanceof TextView ? (TextView) view : null;
    }

    private static void fill(TextView view, CharSequence text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) view.setVisibility(GONE);
        else view.setText(text);
    }
}
