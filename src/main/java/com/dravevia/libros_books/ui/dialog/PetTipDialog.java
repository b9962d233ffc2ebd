/*
 * Centered tip popup with one button: tv_know calls the subclass's onConfirm and then dismisses
 * the popup. Callers create a subclass and call showDialog to display it.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravevia.bookista.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public abstract class PetTipDialog extends CenterPopupView {

    public PetTipDialog(@NonNull Context context) {
        super(context);
    }

    public void showDialog() {
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike in CheckInBuDialog, onConfirm runs before dismiss is called.
                onConfirm();
                dismiss();
            }
        });
    }

    public abstract void onConfirm();

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pet_tip;
    }
}
