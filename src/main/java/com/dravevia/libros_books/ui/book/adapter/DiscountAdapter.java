/*
 * Renders billing options in which startTime holds a chapter count, count the price, and endTime
 * the percentage paid out of 100. Each row's radio button reflects item.isEnabled() but is made
 * unclickable, so its checked state changes only when the row is rebound.
 */
package com.dravevia.libros_books.ui.book.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.net.res.ConfigBean;

public class DiscountAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public DiscountAdapter() {
        super(R.layout.item_billing_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConfigBean item) {
        // The caption is chosen in this order: a count of 1 uses current_chapter, even on the last
        // row; otherwise the last row uses other_all_chapter, and every other row uses
        // hou_chapter. Both of the last two strings are formatted with the count.
        if (item.getStartTime() == 1){
            holder.setText(R.id.tv_count_chapter,  mContext.getString(R.string.current_chapter));
        }else if (holder.getAdapterPosition() == getData().size()-1){
            holder.setText(R.id.tv_count_chapter, String.format(mContext.getString(R.string.other_all_chapter), item.getStartTime()));
        }else {
            holder.setText(R.id.tv_count_chapter, String.format(mContext.getString(R.string.hou_chapter), item.getStartTime()));
        }
        holder.setText(R.id.tv_price, item.getCount()+"");
        // An endTime of 100 shows discount_no in col_B2. Otherwise the discount string gets 100 -
        // endTime in red; for example, an endTime of 80 shows 20.
        if (item.getEndTime()== 100){
            holder.setText(R.id.rb_discount, mContext.getString(R.string.discount_no))
                    .setTextColor(R.id.rb_discount, mContext.getResources().getColor(R.color.col_B2));
        }else {
            holder.setText(R.id.rb_discount, String.format(mContext.getString(R.string.discount), 100-item.getEndTime()))
                    .setTextColor(R.id.rb_discount, mContext.getResources().getColor(R.color.col_red));
        }

        RadioButton radioButton = holder.getView(R.id.rb_discount);
        radioButton.setChecked(item.isEnabled());
        // Being unclickable, a tap does not toggle the button on its own.
        radioButton.setClickable(false);
    }
}
