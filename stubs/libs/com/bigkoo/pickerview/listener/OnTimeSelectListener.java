// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls; the picker is a DatePicker in a dialog.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
