/*
 * Binds alphabetically grouped country entries to list rows. Each row shows its sort letter as a
 * header only when it is the first row of its letter group, along with a name in the device
 * language, a "+" dialing code and a flag found by resource name. getSectionForPosition gives a
 * row's first sort letter as a char code, and getPositionForSection scans the data for the first
 * row whose uppercased letter has that code.
 */
package com.dravevia.libros_books.ui.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.LanguageItem;
import com.dravevia.libros_books.util.DeviceInfo;

import java.util.List;

/**
 * desc   : 国家列表适配器
 */
public class CountryAdpter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {

    public CountryAdpter(List<LanguageItem> data) {
        super(R.layout.item_country, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        // Only the first row of a group shows the header. For example, if rows 3 and 4 both have
        // sort letters "B", both get section 'B', getPositionForSection returns 3, and only row 3
        // shows "B".
        int section = getSectionForPosition(helper.getLayoutPosition());
        if (helper.getLayoutPosition() == getPositionForSection(section)) {
            helper.setGone(R.id.tv_catagory, true).setText(R.id.tv_catagory, item.getSortLetters());
        } else {
            helper.setGone(R.id.tv_catagory, false);
        }
        // Spanish and Chinese have their own names; any other language code falls back to English.
        if (DeviceInfo.getLanguage().equals("es")) {
            helper.setText(R.id.tv_city_name, item.getEs());
        } else if (DeviceInfo.getLanguage().equals("zh")) {
            helper.setText(R.id.tv_city_name, item.getZh());
        } else {
            helper.setText(R.id.tv_city_name, item.getEn());
        }

        helper.setText(R.id.tv_country_code, "+" + item.getCode());
        // The flag drawable is looked up by name, so locale "es" asks for a resource called
        // "flag_es".
        int imageId = DeviceInfo.getResourceId(mContext, "flag_" + item.getLocale());
        helper.setImageResource(R.id.im_national_flag, imageId);
    }

    /**
     * Does a linear scan on every call and returns -1 when no row's letter matches the section
     * code.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public int getSectionForPosition(int position) {
        return getData().get(position).getSortLetters().charAt(0);
    }


}
