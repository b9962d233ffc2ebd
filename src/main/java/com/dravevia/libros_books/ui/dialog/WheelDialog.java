/*
 * Abstract bottom sheet that shows strings on a wheel and passes the chosen entry to subclasses
 * through onItemSelected when the commit view is tapped. ButterKnife binds the views in onCreate
 * and unbinds them in onDismiss. The selected index starts at the given default, raised to 0 if
 * negative. It changes only when a scroll finishes.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.widget.wheel.OnWheelScrollListener;
import com.dravevia.libros_books.widget.wheel.WheelView;
import com.dravevia.libros_books.widget.wheel.adapters.ArrayWheelAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

public abstract class WheelDialog extends BottomPopupView {

    @BindView(R.id.tv_dialog_cancel)
    TextView tvDialogCancel;
    @BindView(R.id.tv_dialog_commit)
    TextView tvDialogCommit;
    @BindView(R.id.view_wheel)
    WheelView viewWheel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    private String[] items;
    private String rightText;
    private String leftText;
    private Unbinder unbinder;
    private int selectedIndex;

    public WheelDialog(@NonNull Context context, String[] items, String rightText, String leftText, int defaultSelectedIndex) {
        super(context);
        this.items = items;
        this.rightText = rightText;
        this.leftText = leftText;
        // Only the lower bound is clamped: -1 becomes 0, and an index past the end of items is
        // kept as given.
        this.selectedIndex = Math.max(0, defaultSelectedIndex);
    }

    public void showDialog() {
        new XPopup.Builder(getContext())
                .asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_wheel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first, because every view field used below is null until then.
        unbinder = ButterKnife.bind(this);

        // A null or empty text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(rightText)) tvRight.setText(rightText);
        if (!TextUtils.isEmpty(leftText)) tvLeft.setText(leftText);

        viewWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), items));
        viewWheel.setCurrentItem(selectedIndex);
        // selectedIndex follows the wheel only when a scroll settles, so commit reports the last
        // settled item.
        viewWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedIndex = wheel.getCurrentItem();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unbinds only when onCreate has produced an unbinder.
        if (null != unbinder) unbinder.unbind();
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_commit:
                // Reads items[selectedIndex], so the index must lie within items.
                onItemSelected(selectedIndex, items[selectedIndex]);
                dismiss();
                break;
        }
    }

    /**
     * Called on commit, before the dialog is dismissed, with the index and its string.
     */
    public abstract void onItemSelected(int index, String item);
}
