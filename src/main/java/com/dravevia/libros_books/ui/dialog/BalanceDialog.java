/*
 * Centered popup that shows a price with cancel and confirm buttons; confirm closes it and opens
 * BillingActivity. BillingDialog shows it when a purchase fails with one specific code.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.ui.account.BillingActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class BalanceDialog extends CenterPopupView {

    int price;


    public BalanceDialog(@NonNull Context context, int price) {
        super(context);
        this.price = price;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_balance;
    }

    /**
     * The price is turned into a string by concatenation, because TextView.setText(int) would read
     * a bare int as a string resource id.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        ((TextView) findViewById(R.id.tv_price)).setText("" + price);


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent =  new Intent(getContext(), BillingActivity.class);
                getContext().startActivity(intent);

            }
        });
    }


}
