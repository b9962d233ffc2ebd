/*
 * Lists voices as numbered labels, one per row, and highlights the entry equal to selectedVoice.
 * The night-mode flag is read once from ReadSettingManager when the adapter is created. That flag
 * picks between two pairs of text color and background: one pair for the selected entry and one
 * for the rest.
 */
package com.dravevia.libros_books.ui.book.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.util.ReadSettingManager;

public class VoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedVoice = "";
    /**
     * Captured at construction, so a later change to the night-mode setting is not seen by an
     * existing adapter.
     */
    private boolean nightMode = ReadSettingManager.getInstance().isNightMode();

    public VoiceAdapter() {
        super(R.layout.item_voice);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_label);
        // The number comes from the row position, not from the item. For example, the third row
        // reads the voice string followed by " 3".
        textView.setText(mContext.getString(R.string.voice) +" "+ (holder.getLayoutPosition()+1));
        if (nightMode){
            // Selection is matched by string equality with the item.
            if (selectedVoice.equals(item)){
                textView.setTextColor(mContext.getResources().getColor(R.color.col_24));
                textView.setBackgroundResource(R.drawable.btn_solid_73_10);
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.col_73));
                textView.setBackgroundResource(R.drawable.btn_solid_24_10);
            }
        }else {
            if (selectedVoice.equals(item)){
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.btn_main_10);
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.col_73));
                textView.setBackgroundResource(R.drawable.btn_solid_f4_10);
            }
        }

    }

    /**
     * Only stores the value; rows redraw with the new selection the next time they are bound.
     */
    public void setSelectedVoice(String selectedVoice) {
        this.selectedVoice = selectedVoice;
    }
}
