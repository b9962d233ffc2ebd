// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls; the picker is a DatePicker in a dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** Submit hands the picked date (at midnight) to the OnTimeSelectListener. */
public class TimePickerView {
    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        final DatePicker picker = new DatePicker(options.context);
        if (options.startDate != null) picker.setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) picker.setMaxDate(options.endDate.getTimeInMillis());
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setTitle(options.titleText)
                .setView(picker)
                .setPositiveButton(options.submitText != null ? options.submitText : options.context.getString(android.R.string.ok), (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    // The listener gets the DatePicker as its view, where the library passes the
                    // view that was given to show(View).
                    options.timeSelectListener.onTimeSelect(picked.getTime(), picker);
                })
                .setNegativeButton(options.cancelText != null ? options.cancelText : options.context.getString(android.R.string.cancel), null)
                .show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), options.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), options.cancelColor);
    }

    private void style(Button button, int color) {
        if (button == null) return;
        if (color != 0) button.setTextColor(color);
        if (options.subCalSize > 0) button.setTextSize(options.subCalSize);
    }
}
