/*
 * Centered confirmation popup that shows a count of Bu items and hands the decision to a subclass.
 * The confirm button dismisses the popup and then calls onConfirm; cancel only dismisses. Callers
 * build a subclass with the count and call showDialog.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravevia.bookista.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public abstract class CheckInBuDialog extends CenterPopupView {

    private long buCount;

    public CheckInBuDialog(@NonNull Context context, long buCount) {
        super(context);
        this.buCount = buCount;
    }

    public void showDialog(){
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCountBu = findViewById(R.id.tv_count_bu);
        // For example, a buCount of 3 is shown as " ×3".
        tvCountBu.setText(" ×"+buCount);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is called before onConfirm, so the subclass's handler runs after the
                // popup has started closing.
                dismiss();
                CheckInBuDialog.this.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onConfirm();

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_checkin_bu;
    }
}
