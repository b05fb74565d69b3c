/*
 * Converts date and time strings between compact digit forms such as yyyyMMdd or yyyyMMddHHmmss
 * and display forms (dashed, dotted, path-style, or with the 年/月/日 markers), does month, hour and
 * minute arithmetic on them, compares them, and builds Android date and time picker dialogs that
 * report their choice as a string through DateSelectListener. Most parsing and formatting goes
 * through one shared static SimpleDateFormat; each method applies its own pattern just before use,
 * and that pattern stays set after the call. Plain string reformatters work on substrings after
 * removing dashes and leave short input unchanged. Parsing methods log failures and return "",
 * false, null or the current time, depending on the method.
 */
package net.jalmenix.lib.util2;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.jalmenix.lib.dialog.CustomDateTimePicker;
import net.jalmenix.lib.log.LogUtils;

public class DateUtils {

    /**
     * Tag passed to LogUtils.logWarning when a string can't be turned into a Calendar.
     */
    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * Shared by nearly every method, with a pattern switched by applyPattern before each parse or
     * format, so the pattern given here is always replaced before it is used; formatting uses the
     * default locale.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * 创建日期选择器
     *
     * @return
     */
    public static DatePickerDialog createDatePickerDialog(Context context, String title, String dateStr, final DateSelectListener listener) {
        // Dashes are removed so "2024-03-05" and "20240305" both work; a string that fails to
        // parse opens the picker on the current date, and the listener gets yyyy-MM-dd with month
        // and day zero-padded (month is 0-based in the callback, hence the +1).
        Calendar c = toCalendarFromCompact(dateStr.replace("-", ""));
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // When ClickUtil.isFastClick() returns true the selection is dropped and the
                // listener is not called.
                if(ClickUtil.isFastClick()){
                    return ;
                }

                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(year)).append("-").append(
                        monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.toString(monthOfYear + 1))
                        .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth));
                if (listener != null) {
                    listener.onDateSelected(sb.toString());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        return datePickerDialog;
    }
    /**
     * Starts on today's date, not on dateStr, uses the Holo light dialog theme, and reports the
     * choice as compact yyyyMMdd (for example 20240305), day included.
     */
    @SuppressLint("NewApi")
    public static DatePickerDialog createMonthDatePickerDialog(Context context, String dateStr, String title, final DateSelectListener listener, boolean isDay) {
        Calendar c = toCalendar(new Date());
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if(ClickUtil.isFastClick()){
                    return ;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(year)).append(
                        monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.toString(monthOfYear + 1))
                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth));
                if (listener != null) {
                    listener.onDateSelected(sb.toString());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);

        //隐藏日历视图和日的选择列，只保留年月
        DatePicker dp = datePickerDialog.getDatePicker();
        // The calendar view is hidden only when the picker has one, so the spinner layout is what
        // remains visible.
        if (dp.getCalendarView() != null) {
            dp.getCalendarView().setVisibility(View.GONE);
        }
        // Hides the third child of the picker's first nested group; the casts assume the first two
        // levels of the picker's layout are ViewGroups.
        ViewGroup vg = (ViewGroup) dp.getChildAt(0);
        ViewGroup vg2 = (ViewGroup) vg.getChildAt(0);
        vg2.getChildAt(2).setVisibility(View.GONE);
        return datePickerDialog;
    }
    /**
     * Same as createDatePickerDialog but always opens on today and reports yyyy-MM-dd.
     */
    public static DatePickerDialog createTodayDatePickerDialog(Context context, String title,final DateSelectListener listener) {
        Calendar c = toCalendar(new Date());
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if(ClickUtil.isFastClick()){
                    return ;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(year)).append("-").append(
                        monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.toString(monthOfYear + 1))
                        .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth));
                if (listener != null) {
                    listener.onDateSelected(sb.toString());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        return datePickerDialog;
    }

    /**
     * 获取最近12个月的月份列表 yyyy-MM，首项为“全部”
     */
    public static String[] getRecentMonths() {
        // Returns 13 entries: "全部" at index 0, the current month at index 1, then the eleven
        // months before it, newest first; with a current month of 2024-03 the list runs 2024-03,
        // 2024-02, …, 2023-04. Any exception yields an empty array.
        String[] recentMonth = null;
        try {
            Calendar c = toCalendar(new Date());
            recentMonth = new String[13];

            Date d = new Date();
            d.setTime(c.getTimeInMillis());
            FORMATTER.applyPattern("yyyy-MM");
            recentMonth[0] = "全部";
            recentMonth[1] = FORMATTER.format(d);

            for (int index = 2; index < recentMonth.length; index++) {
                // Calendar.add rolls the year back when stepping from January, so 2024-01 is
                // followed by 2023-12.
                c.add(Calendar.MONTH, -1);
                Date da = new Date();
                da.setTime(c.getTimeInMillis());
                FORMATTER.applyPattern("yyyy-MM");
                recentMonth[index] = FORMATTER.format(da);
            }
        }
        catch (Exception e) {
            LogUtils.logException(e);
            recentMonth = new String[0];
        }

        return recentMonth;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDate() {
        // Today as yyyyMMdd in the default time zone.
        FORMATTER.applyPattern("yyyyMMdd");
        return FORMATTER.format(new Date());
    }


    /**
     * 日期格式化 yyyyMMdd -> yyyy-MM-dd
     *
     * @param date
     * @return yyyy-MM-dd
     */

    public static String formatDashedDate(String date) {
        // Dashes are removed and the first eight digits regrouped, so "20240305" and "2024-03-05"
        // both give "2024-03-05"; text shorter than eight digits comes back unchanged, and input
        // that FormatUtil.isBlank reports blank gives "".
        if (!FormatUtil.isBlank(date)) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 4) + "-" + digits.substring(4, 6)
                        + "-" + digits.substring(6, 8);
            }
        }
        else {
            date = "";
        }
        return date;
    }
    /**
     * 日期格式化 yyyyMMdd -> yyyy年MM月dd日
     *
     * @param date
     * @return yyyy年MM月dd日
     */

    public static String formatChineseDate(String date) {
        // Same rules as formatDashedDate, producing "2024年03月05日" from "20240305".
        if (!FormatUtil.isBlank(date)) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 4) + "年" + digits.substring(4, 6)
                        + "月" + digits.substring(6, 8) + "日";
            }
        }
        else {
            date = "";
        }
        return date;
    }
    /**
     * 日期格式化 yyyyMMdd -> yyyy.MM.dd
     *
     * @param date
     * @return yyyy.MM.dd
     */

    public static String formatDottedDate(String date) {
        // Same rules as formatDashedDate, producing "2024.03.05" from "20240305".
        if (!FormatUtil.isBlank(date)) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 4) + "." + digits.substring(4, 6)
                        + "." + digits.substring(6, 8);
            }
        }
        else {
            date = "";
        }
        return date;
    }
    /**
     * 日期格式化 yyyyMM -> yyyy-MM
     *
     * @param date
     * @return yyyy-MM
     */

    public static String formatYearMonth(String date) {
        // Removes dashes and File.separator characters, then keeps the first six digits as
        // yyyy-MM, so "2024-03-17" and "2024/03" both give "2024-03"; fewer than six characters
        // are returned as stripped.
        date = date.replaceAll("-", "");
        date = date.replace(File.separator, "");

        if (date != null && date.length() >= 6) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6);
        }
        return date;
    }

    /**
     * 将字符串转换成Calendar类型
     *
     * @param dateStr
     * @return
     */
    public static Calendar toCalendarFromDate(String dateStr) {
        Calendar c = null;
        try {
            // Feeds createTimePickerDialog, which reads only the hour and minute from the result.
            FORMATTER.applyPattern("yyyyMMddHHmm");
            // Needs at least twelve characters, read as yyyyMMddHHmm. Any failure, null included,
            // falls back to the current time.
            c = toCalendar(FORMATTER.parse(dateStr.substring(0, 12)));
        }
        catch (Exception e) {
            LogUtils.logWarning(TAG, "checkDate1(dateStr,c) 格式转换错误");
            c = Calendar.getInstance();
        }
        return c;
    }
    /**
     * 将字符串转换成Calendar类型
     *
     * @param dateStr
     * @return
     */
    public static Calendar toCalendarFromCompact(String dateStr) {
        Calendar c = null;
        try {
            // Reads only the first eight characters, so a trailing time part is ignored; a string
            // shorter than eight characters or one that fails to parse gives the current date and
            // time instead.
            FORMATTER.applyPattern("yyyyMMdd");
            c = toCalendar(FORMATTER.parse(dateStr.substring(0, 8)));
        }
        catch (Exception e) {
            LogUtils.logWarning(TAG, "checkDate1(dateStr,c) 格式转换错误");
            c = Calendar.getInstance();
        }
        return c;
    }


    /**
     * 取年份 yyyyMMdd -> yyyy
     *
     * @param date
     * @return yyyy
     */

    public static String formatYear(String date) {
        // Returns the first four digits once at least eight remain after removing dashes; null or
        // shorter input comes back unchanged.
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 4);
            }
        }
        return date;
    }

    /**
     * 取年月 yyyyMMdd -> yyyyMM
     *
     * @param date
     * @return yyyyMM
     */

    public static String formatCompactYearMonth(String date) {
        // "20240305" or "2024-03" both give "202403"; fewer than six digits returns the input
        // unchanged.
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 6) {
                date = digits.substring(0, 6);
            }
        }
        return date;
    }

    /**
     * 日期格式转换 yyyyMMdd -> yyyy/MM/dd
     *
     * @param date
     * @return yyyy/MM/dd
     */

    public static String formatDatePath(String date) {
        // Joins year, month and day with the platform's File.separator, e.g. "2024/03/05" where
        // that is "/".
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 4) + File.separator
                        + digits.substring(4, 6) + File.separator
                        + digits.substring(6, 8);
            }
        }
        return date;
    }

    /**
     * 日期格式转换yyyyMMdd -> yyyy-MM
     *
     * @param date
     * @return yyyy-MM
     */

    public static String formatYearMonthDash(String date) {
        // Unlike formatYearMonth, only dashes are removed here; "20240305" gives "2024-03".
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 6) {
                date = digits.substring(0, 4) + "-" + digits.substring(4, 6);
            }
        }
        return date;
    }

    /**
     * 日期转换 yyyyMM -> yyyy年M月
     *
     * @param date
     * @return yyyy年M月
     */

    public static String formatChineseYearMonth(String date) {
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 6) {
                // Parsing the month as an int drops its leading zero, so "202403" gives "2024年3月";
                // non-digit month characters make Integer.valueOf throw NumberFormatException.
                int month=Integer.valueOf(digits.substring(4, 6));
                date = digits.substring(0, 4) + "年" +month+"月";
            }
        }
        return date;
    }
    /**
     * 日期格式转换 yyyyMMdd -> mm-dd
     *
     * @param date
     * @return mm-dd
     */

    public static String formatMonthDay(String date) {
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 8) {
                date = digits.substring(4, 6) + "-" + digits.substring(6, 8);
            }
        }
        return date;
    }

    /**
     * 去除日历 yyyy-MM-dd 日期格式中的-
     *
     * @param date
     * @return
     */

    public static String removeDashes(String date) {
        // Null passes through; otherwise every dash is removed, not just the separators.
        if (date != null) {
            date = date.replaceAll("-", "");
        }
        return date;
    }

    /**
     * 日期格式转换 yyyyMMddHHmm -> yyyy-MM-dd HH:mm
     *
     * @param date
     * @return yyyy-MM-dd HH:mm
     */

    public static String formatDateTimeMinute(String date) {
        // Needs at least twelve digits after removing dashes: "202403051430" gives "2024-03-05
        // 14:30"; anything shorter is returned unchanged.
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 12) {
                date = digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-"
                        + digits.substring(6, 8) + " " + digits.substring(8, 10)
                        + ":" + digits.substring(10, 12);
            }
        }
        return date;
    }

    /**
     * 获取时间
     * @param date yyyyMMddHHmm -> HH:mm
     * @return
     */
    public static String extractTime(String date) {
        // Takes characters 8–11 as HH:mm, so "202403051430" gives "14:30"; a shorter string is
        // returned as given.
        if (date != null) {
            try {
                String digits = date.replaceAll("-", "");
                if (digits.length() >= 12) {
                    date = digits.substring(8, 10)
                            + ":" + digits.substring(10, 12);
                }
            }  catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        return date;
    }

    /**
     * 日期格式转换 yyyyMMddHHmm -> yyyy年MM月dd日 HH:mm
     *
     * @param date
     * @return yyyy年MM月dd日 HH:mm
     */

    public static String formatChineseDateTime(String date) {
        // "202403051430" gives "2024年03月05日 14:30"; input under twelve digits is returned
        // unchanged.
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 12) {
                date = digits.substring(0, 4) + "年" + digits.substring(4, 6) + "月"
                        + digits.substring(6, 8) + "日 " + digits.substring(8, 10)
                        + ":" + digits.substring(10, 12);
            }
        }
        return date;
    }

    /**
     * 日期格式转换 yyyyMMddHHmm -> MM月dd日 HH:mm
     *
     * @param date
     * @return
     */
    public static String formatChineseMonthDayTime(String date) {
        // Drops the year: "202403051430" gives "03月05日 14:30".
        if (date != null) {
            String digits = date.replaceAll("-", "");
            if (digits.length() >= 12) {
                date = digits.substring(4, 6) + "月" + digits.substring(6, 8)
                        + "日 " + digits.substring(8, 10) + ":"
                        + digits.substring(10, 12);

            }
        }
        return date;
    }

    /**
     * 日期格式化 yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
     * @param date
     * @return
     */
    public static String formatDateTimeFull(String date){
        // Spaces are removed as well as dashes, so "2024-03-05 143000" is accepted and gives
        // "2024-03-05 14:30:00"; fewer than fourteen characters leave the input unchanged.
        if(date != null){
            String digits = date.replaceAll("-", "").replaceAll(" ", "");
            if(digits.length() >= 14){
                date = digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8) + " " +
                        digits.substring(8, 10) + ":" + digits.substring(10, 12) + ":" + digits.substring(12, 14);
            }
        }
        return date;
    }

    /**
     * 日期格式化方法 yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeSeconds(String date) {
        // Unlike formatDateTimeFull this parses the value, so input with dashes fails;
        // "20240305143000" gives "2024-03-05 14:30:00", and blank or unparseable input gives "".
        if (FormatUtil.isBlank(date)) {
            return "";
        }

        try {
            // The parse pattern must be applied before parsing and the display pattern only
            // afterwards, because both share FORMATTER.
            FORMATTER.applyPattern("yyyyMMddHHmmss");
            Date d = FORMATTER.parse(date);
            FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss");
            return FORMATTER.format(d);
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 日期格式转换 yyyyMMddHHmm -> yyyy-MM-dd HH:mm
     *
     * @param date
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDateTimeNoSeconds(String date) {
        if (FormatUtil.isBlank(date)) {
            return "";
        }

        try {
            // Parses a twelve-digit yyyyMMddHHmm value; "202403051430" gives "2024-03-05 14:30".
            FORMATTER.applyPattern("yyyyMMddHHmm");
            Date d = FORMATTER.parse(date);
            FORMATTER.applyPattern("yyyy-MM-dd HH:mm");
            return FORMATTER.format(d);
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return "";
    }
    /**
     * 日期格式转换 yyyyMMddHHmmss -> yyyy-MM-dd HH:mm
     *
     * @param date
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(String date) {
        if (FormatUtil.isBlank(date)) {
            return "";
        }

        try {
            // Takes a fourteen-digit value and drops the seconds: "20240305143059" gives
            // "2024-03-05 14:30".
            FORMATTER.applyPattern("yyyyMMddHHmmss");
            Date d = FORMATTER.parse(date);
            FORMATTER.applyPattern("yyyy-MM-dd HH:mm");
            return FORMATTER.format(d);
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 取得月份的开始日期
     * @param date
     * @return
     */

    public static String getMonthStart(String date) {
        // Accepts yyyyMMdd or yyyy-MM-dd by normalising to dashes first; "20240315" gives
        // "2024-03-01", and a parse failure returns "".
        date = formatDashedDate(date);

        FORMATTER.applyPattern("yyyy-MM-dd");
        String dateStr = "";
        try {
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            c.set(Calendar.DATE, 1);
            d.setTime(c.getTimeInMillis());
            dateStr = FORMATTER.format(d);
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return dateStr;
    }

    /**
     * 取得月份的结束日期
     * @param date
     * @return
     */

    public static String getMonthEnd(String date) {

        date = formatDashedDate(date);

        FORMATTER.applyPattern("yyyy-MM-dd");
        String dateStr = "";
        try {
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            // getActualMaximum gives the real length of that month, so "20240215" gives
            // "2024-02-29" in a leap year.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            d.setTime(c.getTimeInMillis());
            dateStr = FORMATTER.format(d);
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return dateStr;
    }


    /**
     * 为指定的日期加上指定的月数
     *
     * @param date
     * @param months
     * @return
     */
    public static String addMonths(String date, int months) {
        try {
            // 有可能输入的时间是YYYYMMDD格式，这里转成YYYY-MM-DD格式再解析
            date = formatDashedDate(date);
            FORMATTER.applyPattern("yyyy-MM-dd");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            c.add(Calendar.MONTH, months);
            d.setTime(c.getTimeInMillis());
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }
        return date;
    }

    /**
     * 为指定的日期加上指定的月数，并取结果所在月份的最后一天
     *
     * @param date
     * @param months
     * @return
     */
    public static String addMonthsKeepLastDayOfMonthEnd(String date, int months) {
        try {
            // 有可能输入的时间是YYYYMMDD格式，这里转成YYYY-MM-DD格式再解析
            date = formatDashedDate(date);
            FORMATTER.applyPattern("yyyy-MM-dd");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            c.add(Calendar.MONTH, months);
            // The month's last day is set after the shift, so any day of the source month leads to
            // the end of the target month: "2024-01-15" plus 1 gives "2024-02-29".
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            d.setTime(c.getTimeInMillis());
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }
        return date;
    }


    /**
     * 为指定的日期加上指定的月数，原日期为月末时结果取月末，否则结果减一天
     *
     * @param date
     * @param months
     * @return
     */

    public static String addMonthsKeepLastDay(String date, int months) {
        // A zero shift returns the input as given, without the yyyyMMdd reformatting the other
        // paths apply.
        if (months == 0) {
            return date;
        }
        try {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simple = new SimpleDateFormat("yyyyMMdd");
            // Normalised to undashed yyyyMMdd with a formatter local to this call, so the shared
            // FORMATTER's pattern is untouched.
            calendar.setTime(simple.parse(removeDashes(formatDashedDate(date))));
            // Month-end input stays on month end: "20240131" plus 1 gives "20240229"; other days
            // move by the months and back one day, so "20240115" plus 1 gives "20240214".
            if (calendar.get(Calendar.DAY_OF_MONTH) == calendar
                    .getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendar.add(Calendar.MONTH, months);
                calendar.set(Calendar.DAY_OF_MONTH,
                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                date = simple.format(calendar.getTime());
            }
            else {
                calendar.add(Calendar.MONTH, months);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date = simple.format(calendar.getTime());
            }
        }
        catch (ParseException e) {
            LogUtils.logException(e);
            date = "";
        }
        return date;
    }

    /**
     * 获取指定月份的第一天，yyyyMMdd
     * @param date 当月任意一天 yyyyMMdd 或者 yyyy-MM-dd 或者 yyyyMM或者 yyyy-MM
     * @return
     */
    public static String getMonthFirstDay(String date){
        try {
            // Reduced to yyyy-MM first, so any day of the month, dashed or not, maps to the same
            // result: "2024-02-17" gives "20240201"; null or unparseable input gives "".
            date = formatYearMonth(date);
            FORMATTER.applyPattern("yyyy-MM");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);

            c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
            d.setTime(c.getTimeInMillis());
            FORMATTER.applyPattern("yyyyMMdd");
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }

        return date;
    }

    /**
     * 获取指定月份的最后一天，yyyyMMdd
     * @param date 当月任意一天 yyyyMMdd 或者 yyyy-MM-dd 或者 yyyyMM或者 yyyy-MM
     * @return
     */
    public static String getMonthLastDay(String date) {
        try {
            date = formatYearMonth(date);
            FORMATTER.applyPattern("yyyy-MM");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            // "202402" gives "20240229", since getActualMaximum reflects leap years.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            d.setTime(c.getTimeInMillis());
            FORMATTER.applyPattern("yyyyMMdd");
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }

        return date;
    }

    /**
     * 为指定的日期加上指定的小时数
     *
     * @param date
     * @param hours
     * @return
     */
    public static String addHours(String date, int hours) {
        try {

            // Input and output are both fourteen-digit yyyyMMddHHmmss; "20240305233000" plus 2
            // hours gives "20240306013000", rolling the date forward; failure gives "".
            FORMATTER.applyPattern("yyyyMMddHHmmss");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            c.add(Calendar.HOUR, hours);
            d.setTime(c.getTimeInMillis());
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }
        return date;
    }

    /**
     * 为指定的日期加上指定的分钟数
     *
     * @param date
     * @param minutes
     * @return
     */

    public static String addMinutes(String date, int minutes) {
        try {

            // Same handling as addHours with minutes; negative values move back, e.g.
            // "20240305000500" minus 10 gives "20240304235500".
            FORMATTER.applyPattern("yyyyMMddHHmmss");
            Date d = FORMATTER.parse(date);
            Calendar c = toCalendar(d);
            c.add(Calendar.MINUTE, minutes);
            d.setTime(c.getTimeInMillis());
            date = FORMATTER.format(d);
        }
        catch (Exception e) {
            LogUtils.logException(e);
            date = "";
        }
        return date;
    }

    /**
     * 日期检查 d1>d2返回true
     *
     * @param d1
     * @param d2
     * @return
     */

    public static boolean isAfterDate(String d1, String d2) {
        boolean result = false;
        try {
            FORMATTER.applyPattern("yyyyMMdd");
            // Only the first eight characters of each argument are compared, so time parts are
            // ignored; a parse failure returns false.
            if (FORMATTER.parse(d1.length() > 8 ? d1.substring(0, 8) : d1)
                    .compareTo(FORMATTER.parse(d2.length() > 8 ? d2.substring(0, 8) : d2)) > 0) {
                result = true;
            }
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 日期检查 d1>=d2返回true
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isNotBeforeDate(String d1, String d2) {
        boolean result = false;
        try {
            FORMATTER.applyPattern("yyyyMMdd");
            // The arguments are parsed whole rather than cut to eight characters, and equal dates
            // return true; a parse failure returns false.
            if (FORMATTER.parse(d1).compareTo(FORMATTER.parse(d2)) >= 0) {
                result = true;
            }
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 日期检查 d1>d2返回true
     *
     * @param d1
     * @param d2
     * @return
     */

    public static boolean isAfterDateTime(String d1, String d2) {
        boolean result = false;
        try {
            FORMATTER.applyPattern("yyyyMMddHHmmss");
            // Compares down to the second, taking both values as yyyyMMddHHmmss; a parse failure
            // returns false.
            if (FORMATTER.parse(d1).compareTo(FORMATTER.parse(d2)) > 0) {
                result = true;
            }
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 创建时间选择器
     * @return
     */
    public static TimePickerDialog createTimePickerDialog(Context context, String dateStr, String title, final DateSelectListener listener) {
        // A string shorter than twelve characters, or one that fails to parse, opens the picker at
        // the current time. The callback reports only HH:mm, zero-padded and in 24-hour form.
        Calendar c = toCalendarFromDate(dateStr);
        // Opens in 24-hour mode, with the hour and minute taken from the Calendar built from
        // dateStr.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if(ClickUtil.isFastClick()){
                    return ;
                }

                StringBuffer sb = new StringBuffer();
                sb.append(hourOfDay < 10 ? "0" + hourOfDay : Integer.toString(hourOfDay)).append(":").append(
                        minute < 10 ? "0" + minute : Integer.toString(minute));
                if (listener != null) {
                    listener.onDateSelected(sb.toString());
                }

            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle(title);
        return timePickerDialog;
    }

    /**
     * 创建日期时间选择器
     * @return
     */
    public static DatePickerDialog createDateTimeDialog(Context context, String title, final DateSelectListener listener) {
        Calendar c = toCalendar(new Date());
        // The hour and minute are captured when the dialog is created, not when the date is
        // chosen.
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if(ClickUtil.isFastClick()){
                    return ;
                }

                StringBuilder sb = new StringBuilder();
                // Reports fourteen digits yyyyMMddHHmm00, with seconds fixed at 00; for example 5
                // March 2024 picked at 09:07 gives "20240305090700".
                sb.append(String.valueOf(year)).append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.toString(monthOfYear + 1))
                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth))
                        .append(hour < 10 ? "0" + hour : Integer.toString(hour))
                        .append(minute < 10 ? "0" + minute : Integer.toString(minute))
                        .append("00");
                if (listener != null) {
                    listener.onDateSelected(sb.toString());
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        return datePickerDialog;
    }


    /**
     * 将Date类型转换成Calendar
     *
     * @param date
     * @return
     */
    public static Calendar toCalendar(Date date) {
        // Uses the default time zone and locale; a null date throws NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }

    /**
     * Receives each picker's choice as a string whose format depends on the method that built the
     * picker.
     */
    public interface DateSelectListener {
        /**
         * 日期选定回调
         *
         * @param dateTime
         */
        void onDateSelected(String dateTime);
    }


    public static CustomDateTimePicker createDateTimePicker(Context context, DateSelectListener listener) {
        // The listener is handed straight to CustomDateTimePicker, which decides when and with
        // what string it is called.
        CustomDateTimePicker custom = new CustomDateTimePicker(context);
        custom.setOnDateTimeChangeListener(listener);
        return custom;
    }

    public static DatePickerDialog createParsedDatePickerDialog(Context context , String title, String dateStr, final DateSelectListener listener) {
        DatePickerDialog datePickerDialog = null;

        // Uses its own formatter, so dashed input fails to parse; in that case the exception is
        // logged and null is returned instead of a dialog.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        try {
            Date date = dateFormat.parse(dateStr);
            Calendar c = toCalendar(date);

            datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    if(ClickUtil.isFastClick()){
                        return ;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(String.valueOf(year)).append("-").append(
                            monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.toString(monthOfYear + 1))
                            .append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth));
                    if (listener != null) {
                        listener.onDateSelected(sb.toString());
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setTitle(title);

        } catch (ParseException e) {
            LogUtils.logException(e);
        }
        return datePickerDialog;
    }

    public static String getTodayDashed() {
        // Today in yyyy-MM-dd, unlike getCurrentDate's yyyyMMdd.
        FORMATTER.applyPattern("yyyy-MM-dd");
        return FORMATTER.format(new Date());
    }

    /**
     * 获取指定天数之前的日期 yyyyMMdd
     */
    public static String getDateDaysAgo(int daysAgo) {
        Date date = new Date();
        Calendar calendar = toCalendar(date);
        // Subtracting from DAY_OF_YEAR still crosses year boundaries; a negative daysAgo gives a
        // future date.
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);

        date.setTime(calendar.getTimeInMillis());
        FORMATTER.applyPattern("yyyyMMdd");

        return FORMATTER.format(date);
    }
    /**
     * 取得当前的日期时间
     * @return
     */
    public static String getNowDateTime() {
        // Current moment as fourteen-digit yyyyMMddHHmmss, the format addHours, addMinutes and
        // isAfterDateTime read.
        FORMATTER.applyPattern("yyyyMMddHHmmss");
        return FORMATTER.format(new Date());
    }

    /**
     * Splits a whole number of minutes into hours and the remainder: 135 gives "2小时15分钟" (or
     * "2h15min" when language is "en"), 60 gives "1小时" with the remainder omitted, and 45 gives
     * "45分钟". Values that FormatUtil.parseIntSafe reads as zero or less, and blank input, give "0"
     * followed by the minute text.
     */
    public static String formatDuration(String paramDuration,String language) {

        String dayText  = "分钟";
        String hourText = "小时";
        if("en".equals(language)){
            dayText = "min";
            hourText = "h";
        }

        String durationText = "";
        if (FormatUtil.parseIntSafe(paramDuration) > 0 && !FormatUtil.isBlank(paramDuration)) {
            String resultHour = "";
            String resultDay = "";
            int duration = FormatUtil.parseIntSafe(paramDuration);
            int mod = 0;
            if (duration >= 60) {
                resultHour = (duration / 60) + hourText;
                mod = duration % 60;
                resultDay = (mod != 0 && mod >= 1) ? (mod + dayText) : "";
            } else {
                resultHour = "";
                resultDay = duration + dayText;
            }
            durationText = resultHour + resultDay;
        } else {
            durationText = "0" + dayText;
        }

        return durationText;
    }

}
