/*
 * ButterKnife-style binding for WheelDialog. The constructor finds five required views in source,
 * assigns them to the dialog's fields, and sends clicks on the cancel and commit views to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * clearing the listeners, and it may run only once.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.widget.wheel.WheelView;

public class WheelDialog_ViewBinding implements Unbinder {
    private WheelDialog target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View viewDialogCancel;
    private View viewDialogCommit;

    @UiThread
    public WheelDialog_ViewBinding(WheelDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The quoted text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel' and method 'onViewClicked'");
        target.tvDialogCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvDialogCancel'", TextView.class);
        viewDialogCancel = view;
        // A debouncing listener ignores rapid repeat taps, so one burst of taps produces one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_commit, "field 'tvDialogCommit' and method 'onViewClicked'");
        target.tvDialogCommit = Utils.castView(view, R.id.tv_dialog_commit, "field 'tvDialogCommit'", TextView.class);
        viewDialogCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType also checks that each view matches the declared class.
        target.viewWheel = Utils.findRequiredViewAsType(source, R.id.view_wheel, "field 'viewWheel'", WheelView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Working on a local copy lets this.target be cleared at once, so a second call fails on
        // the check below.
        WheelDialog target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogCancel = null;
        target.tvDialogCommit = null;
        target.viewWheel = null;
        target.tvRight = null;
        target.tvLeft = null;

        // Clearing the listeners stops a late click from reaching the released dialog.
        viewDialogCancel.setOnClickListener(null);
        viewDialogCancel = null;
        viewDialogCommit.setOnClickListener(null);
        viewDialogCommit = null;
    }
}
