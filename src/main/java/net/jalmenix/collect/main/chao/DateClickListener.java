/*
 * Opens a date picker set to today. Once a date is set, it stores that date on the host as an
 * eight-digit string and shows it in dashed form.
 */
package net.jalmenix.collect.main.chao;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import net.jalmenix.lib.util2.DateUtils;

/**
 * Date of the meter reading entry: picks the reading date (yyyyMMdd) and shows it.
 */
class DateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final ChaoInputActivity host;

    DateClickListener(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(host, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, so 1 is added, and %02d pads each part: month 0 and day 5
        // become 01 and 05.
        host.readDate = String.format("%04d%02d%02d", year, month + 1, day);
        host.dateView.setText(DateUtils.formatDashedDate(host.readDate));
    }
}
