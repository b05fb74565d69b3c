/*
 * Lets the user pick a date and time and hands the choice back as one yyyyMMddHHmmss-style string
 * with seconds fixed at 00. setUiBeforShow seeds both halves from the current time and hooks the
 * pickers, so each change rebuilds its half and refreshes the title through DateUtils. Confirm
 * passes the joined string to the listener and closes the dialog; Cancel just closes it.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.b.a.e.a.a_2;

import java.util.Calendar;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.util2.DateUtils;

public class CustomDateTimePicker extends a_2 {

    /**
     * Both halves start empty and are filled in setUiBeforShow. Joined, date first, they form the
     * value sent on confirm.
     */
    private String yyyymmdd = "";
    private String hhmm = "";

    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView tvTimeTitle;

    private DateUtils.DateSelectListener listener;

    public CustomDateTimePicker(Context context) {
        super(context);
    }

    /**
     * Month and day are zero-padded to two digits and the year is appended unpadded, so a
     * four-digit year gives eight characters; for example, month 3 and day 7 end in 0307.
     */
    private String getDateWithYYYYMMDD(int year, int month, int day) {

        StringBuilder sb = new StringBuilder();
        sb.append(year).append(month < 10 ? "0" + month : month).append(day < 10 ? "0" + day : day);
        return sb.toString();
    }

    /**
     * Appends a fixed 00 for seconds; for example, hour 9 and minute 5 give 090500.
     */
    private String getTimeWithHHMM(int hour, int minute) {

        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour).append(minute < 10 ? "0" + minute : minute).append("00");

        return sb.toString();
    }

    @Override
    public View onCreateView() {

        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.dialog_date_time, null);
        this.datePicker = view.findViewById(ResourceIds.IdRes.datePicker);
        this.timePicker = view.findViewById(ResourceIds.IdRes.timePicker);
        tvTimeTitle = view.findViewById(ResourceIds.IdRes.tv_time_tile);

        view.findViewById(ResourceIds.IdRes.btn_confirm).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If neither picker was touched, this sends the values seeded from the current
                // time.
                if (listener != null) {
                    listener.onDateSelected(yyyymmdd + hhmm);
                }
                dismiss();
            }
        });

        view.findViewById(ResourceIds.IdRes.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setOnDateTimeChangeListener(DateUtils.DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean setUiBeforShow() {

        widthScale(0.9f);

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11. The +1 below converts the month for the string, while
        // datePicker.init takes the zero-based value unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        yyyymmdd = getDateWithYYYYMMDD(year, month + 1, day);
        hhmm = getTimeWithHHMM(hour, minute);

        // Relies on datePicker, timePicker and tvTimeTitle having been found in onCreateView. The
        // title is refreshed only on a change, not here.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based here too, hence the +1.
                yyyymmdd = getDateWithYYYYMMDD(year, monthOfYear + 1, dayOfMonth);
                tvTimeTitle.setText(DateUtils.formatDateTimeMinute(yyyymmdd + hhmm));
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                hhmm = getTimeWithHHMM(hourOfDay, minute);
                tvTimeTitle.setText(DateUtils.formatDateTimeMinute(yyyymmdd + hhmm));
            }
        });

        return false;
    }


}
