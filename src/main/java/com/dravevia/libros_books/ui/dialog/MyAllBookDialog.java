/*
 * Popup that lets the user pick one of four book list types and reports the choice through
 * onTypeSelected, which a subclass implements. Its TextView fields and click routing are filled in
 * by MyAllBookDialog_ViewBinding. It remembers the last reported type, so tapping the same entry
 * twice toggles back to 0.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevia.bookista.R;

public abstract class MyAllBookDialog extends PopupWindow {

    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_xinzeng)
    TextView tvXinzeng;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_auto_update)
    TextView tvAutoUpdate;

    /**
     * Starts at 0, the same value tv_update yields, so tapping tv_update always reports 0.
     */
    private int currentType;

    @OnClick({R.id.tv_update, R.id.tv_xinzeng, R.id.tv_score, R.id.tv_auto_update})
    public void onViewClicked(View view) {
        // An id outside the four cases leaves type at 0.
        int type=0;
        switch (view.getId()) {
            case R.id.tv_update:
                type=0;
                break;
            case R.id.tv_xinzeng:
                type=3;
                break;
            case R.id.tv_score:
                type=4;
                break;
            case R.id.tv_auto_update:
                type=5;
                break;
        }
        // Picking the current type again falls back to type 0
        currentType = type != currentType ? type : 0;
        // For example, tv_score with currentType 0 reports 4, and tapping tv_score again reports
        // 0; the callback runs before the popup is dismissed.
        onTypeSelected(currentType);
        dismiss();
    }

    public abstract void onTypeSelected(int type);
}
