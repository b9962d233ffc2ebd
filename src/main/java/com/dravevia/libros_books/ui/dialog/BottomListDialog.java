/*
 * Shows the given strings as a bottom sheet in a vertical RecyclerView. The list is built in
 * onCreate from the array passed to the constructor. Tapping a row closes the sheet and then
 * reports that row's index and text to the OnSelectListener.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.Arrays;

public class BottomListDialog extends BottomPopupView {

    private String[] items;
    private OnSelectListener listener;

    public BottomListDialog(@NonNull Context context, String[] items, OnSelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rec = findViewById(R.id.rec);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        ListAdapter adapter = new ListAdapter();
        rec.setAdapter(adapter);
        // Arrays.asList keeps the array's order, so adapter position n is items[n], and the click
        // handler can index the array directly.
        adapter.setNewData(Arrays.asList(items));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            // A null listener is allowed; in that case a tap only closes the sheet.
            if (listener != null) {
                listener.onSelect(position, items[position]);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_list;
    }


    /**
     * Binds each item_bottom_list row by writing its string into tv_text.
     */
    private class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ListAdapter() {
            super(R.layout.item_bottom_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_text, item);
        }
    }
}
