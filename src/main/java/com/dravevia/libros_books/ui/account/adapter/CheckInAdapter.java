/*
 * Shows ItemBean check-in cells in a multi-type list and sizes every cell from the screen width.
 * Types 0 and 3 share one layout, types 1 and 2 another, and type 4 a third.
 */
package com.dravevia.libros_books.ui.account.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.ItemBean;

import java.util.ArrayList;

public class CheckInAdapter extends BaseMultiItemQuickAdapter<ItemBean, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;

    public CheckInAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.item_check_in_un);//签到前
        addItemType(3, R.layout.item_check_in_un);//签到前
        addItemType(1, R.layout.item_check_in_done);//签到后
        addItemType(2, R.layout.item_check_in_done);
        addItemType(4, R.layout.item_check_in_bu);//签到补
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        // The size is computed on the first bind and then reused: the screen width minus a 50dp
        // margin is split six ways, and height is width/3*4. For example, a 1080px width with a
        // 150px margin gives 155 wide and 51*4 = 204 tall, since integer division drops the
        // remainder.
        if (itemHeight == 0) {
            float itemPadding = mContext.getResources().getDimension(R.dimen.dp_50);
            itemWidth = (int) ((ScreenUtils.getScreenWidth() - itemPadding) / 6);
            itemHeight = itemWidth / 3 * 4;
        }
        LinearLayout layout = holder.getView(R.id.lin);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = itemHeight;
        layout.setLayoutParams(params);
        int type = holder.getItemViewType();
        // Only these types show the +points label, and cells of types 1 and 2 are left without it.
        if (type == 0 || type == 3 || type == 4) {
            holder.setText(R.id.tv_jifen, "+" + item.getLoveCount());
        }
    }
}
