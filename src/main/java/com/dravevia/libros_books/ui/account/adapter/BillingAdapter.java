/*
 * Binds each SkuPurchase to an item_billing row, filling the name, gift and price text views.
 */
package com.dravevia.libros_books.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.net.res.SkuPurchase;

public class BillingAdapter extends BaseQuickAdapter<SkuPurchase, BaseViewHolder> {
    public BillingAdapter() {
        super(R.layout.item_billing);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuPurchase item) {
        // The ordinal, not the name, goes into tv_name. For example, ordinal 100 with gift count
        // 20 shows "100" and "+20", and a gift count of 0 hides tv_send.
        helper.setText(R.id.tv_name, "" + item.getOrdinal())
                .setText(R.id.tv_send, "+" + item.getGiftCount())
                .setVisible(R.id.tv_send, item.getGiftCount() > 0);
        // Without SkuDetails, tv_price keeps whatever text the layout or a recycled row left in
        // it.
        if (item.getSkuDetails() != null) {
            helper.setText(R.id.tv_price, item.getSkuDetails().getPrice());
        }
    }
}
