/*
 * Binds each RecordPurchaseBean.RecordItem to an item_record_purchase_item row, showing its name
 * and chapter price.
 */
package com.dravevia.libros_books.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.net.res.RecordPurchaseBean;

public class RecordPurchaseItemAdapter extends BaseQuickAdapter<RecordPurchaseBean.RecordItem, BaseViewHolder> {
    public RecordPurchaseItemAdapter() {
        super(R.layout.item_record_purchase_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordPurchaseBean.RecordItem item) {
        // Both values are Strings passed straight to setText with no formatting, so they appear
        // exactly as the item holds them.
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_price, item.getChapterprice());
    }
}
