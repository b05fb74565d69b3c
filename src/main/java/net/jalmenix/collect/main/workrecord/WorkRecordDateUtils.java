/*
 * Builds lists of calendar ranges counted back from a shared base date: months, Monday-to-Sunday
 * weeks, quarters, half-years and years. It formats Chinese labels for them and shifts dashed date
 * strings by days, months or years. The static baseDate, set through setBaseDate, is read by
 * applyBaseDate at the start of every base-driven builder, so ranges follow whichever base was set
 * last. The builders walk a Calendar backwards from the end of the period holding the base date,
 * writing yyyyMMdd start/end pairs newest first. The getCurrent methods return row 0 of a list,
 * and the picker methods turn a list into labels for BizBaseActivity.showSelectDialog and hand the
 * picked row to a DateRangeListener.
 */
package net.jalmenix.collect.main.workrecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class WorkRecordDateUtils {

    /**
     * Once setBaseDate has run, this holds a base date in yyyyMMdd form; the initial value comes
     * from DateUtils.getCurrentDate. applyBaseDate parses it with yyyyMMdd, and a blank or
     * unparsable value leaves the builders at the current time.
     */
    private static String baseDate = DateUtils.getCurrentDate();

    /**
     * 日期所在半年标签
     */
    public static String getHalfYearLabel(String date) {
        // Month is read from characters 4–5 after dashes are removed, so both 2024-03-15 and
        // 20240315 give 03. Null or shorter input leaves month empty and yields the empty label.
        String month = "";
        if (date != null) {
            date = date.replaceAll("-", "");
            if (date.length() >= 8) {
                month = date.substring(4, 6);
            }
        }
        if (month.equals("01") || month.equals("02") || month.equals("03") || month.equals("04") || month.equals("05") || month.equals("06")) {
            return DateUtils.formatYear(date) + "年上半年";
        } else if (month.equals("07") || month.equals("08") || month.equals("09") || month.equals("10") || month.equals("11") || month.equals("12")) {
            return DateUtils.formatYear(date) + "年下半年";
        } else {
            return "";
        }
    }

    /**
     * 日期所在季度标签
     */
    public static String getQuarterLabel(String date) {
        // Same month extraction as getHalfYearLabel; a missing or unrecognized month falls through
        // to the empty label.
        String month = "";
        if (date != null) {
            date = date.replaceAll("-", "");
            if (date.length() >= 8) {
                month = date.substring(4, 6);
            }
        }
        if (month.equals("01") || month.equals("02") || month.equals("03")) {// 1季度 1,2,3
            return DateUtils.formatYear(date) + "年第一季度";
        } else if (month.equals("04") || month.equals("05") || month.equals("06")) {// 2季度 4,5,6
            return DateUtils.formatYear(date) + "年第二季度";
        } else if (month.equals("07") || month.equals("08") || month.equals("09")) {// 3季度 7,8,9
            return DateUtils.formatYear(date) + "年第三季度";
        } else if (month.equals("10") || month.equals("11") || month.equals("12")) {// 4季度 10,11,12
            return DateUtils.formatYear(date) + "年第四季度";
        } else {
            return "";
        }

    }

    /**
     * 当前月的起止日期
     */
    public static String[] getCurrentHalfMonth0() {
        // Row 0 of the month list holds the first and last day of the base date's month in
        // yyyyMMdd, e.g. 20240301 and 20240331 for base 20240315.
        return buildHalfMonthRanges()[0];
    }

    /**
     * 三个月后所在季度标签
     */
    public static String getNextQuarterLabel(String date) {
        if (date != null) {
            // addMonths returns yyyy-MM-dd, or an empty string when parsing fails, in which case
            // month stays empty and the label is empty. Example: 2024-11-20 becomes 2025-02-20,
            // month 02, giving the first-quarter label with the year read from 20250220.
            date = addMonths(date, 3);
            date = date.replaceAll("-", "");
            String month = "";
            if (date.length() >= 8) {
                month = date.substring(4, 6);
            }
            String year;
            int intDate = FormatUtil.parseIntSafe(month);
            if (intDate >= 10) {
                year = DateUtils.formatYear(date);
            } else {
                year = DateUtils.formatYear(date);
            }
            if (month.equals("01") || month.equals("02") || month.equals("03")) {// 1季度 1,2,3
                return year + "年第一季度";
            } else if (month.equals("04") || month.equals("05") || month.equals("06")) {// 2季度 4,5,6
                return year + "年第二季度";
            } else if (month.equals("07") || month.equals("08") || month.equals("09")) {// 3季度 7,8,9
                return year + "年第三季度";
            } else if (month.equals("10") || month.equals("11") || month.equals("12")) {// 4季度 10,11,12
                return year + "年第四季度";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 六个月后所在半年标签
     */
    public static String getShiftedHalfYearLabel(String date) {
        if (date != null) {
            // shiftHalfYear adds six months, so 2024-09-10 becomes 2025-03-10 and gets the
            // first-half label of that year; null input skips straight to the empty return.
            date = shiftHalfYear(date);
            date = date.replaceAll("-", "");
            String month = "";
            if (date.length() >= 8) {
                month = date.substring(4, 6);
            }
            if (month.equals("01") || month.equals("02") || month.equals("03") || month.equals("04") || month.equals("05") || month.equals("06")) {
                return DateUtils.formatYear(date) + "年上半年";
            } else if (month.equals("07") || month.equals("08") || month.equals("09") || month.equals("10") || month.equals("11") || month.equals("12")) {
                return DateUtils.formatYear(date) + "年下半年";
            }
        }

        return "";
    }

    /**
     * Receives the label shown in the dialog and the start and end of the picked row exactly as
     * the builder produced them, yyyyMMdd for every picker here.
     */
    public interface DateRangeListener {
        void onRangeSelected(String label, String startDate, String endDate);
    }

    /**
     * 在日期上加减 n 天，返回 yyyy-MM-dd 格式。
     */
    public static String addDays(String date, int days) {
        // Any exception while reformatting, parsing or shifting is logged and yields an empty
        // string instead of propagating. Example: 2024-02-28 plus 2 days gives 2024-03-01.
        try {
            String d = DateUtils.formatDashedDate(date);
            SimpleDateFormat format = createFormat("yyyy-MM-dd");
            Date dateY = format.parse(d);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateY);
            cal.add(Calendar.DAY_OF_MONTH, days);
            Date newDate = new Date();
            newDate.setTime(cal.getTimeInMillis());
            return format.format(newDate);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 在日期上加减 n 月，返回 yyyy-MM-dd 格式。
     */
    public static String addMonths(String date, int months) {
        try {
            String d = DateUtils.formatDashedDate(date);
            SimpleDateFormat format = createFormat("yyyy-MM-dd");
            Date dateY = format.parse(d);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateY);
            // Calendar clamps the day when the target month is shorter: 2024-01-31 plus 1 month
            // gives 2024-02-29, and 2024-03-31 minus 1 month also gives 2024-02-29.
            cal.add(Calendar.MONTH, months);
            Date newDate = new Date();
            newDate.setTime(cal.getTimeInMillis());
            return format.format(newDate);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 在日期上加一年，返回 yyyy-MM-dd 格式。
     */
    public static String addYears(String date) {
        try {
            String d = DateUtils.formatDashedDate(date);
            SimpleDateFormat format = createFormat("yyyy-MM-dd");
            Date dateY = format.parse(d);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateY);
            int year = 1;
            // Always adds exactly one year; 2024-02-29 becomes 2025-02-28 because Calendar clamps
            // to the month's length.
            cal.add(Calendar.YEAR, year);
            Date newDate = new Date();
            newDate.setTime(cal.getTimeInMillis());
            return format.format(newDate);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    public static void setBaseDate(String date) {
        // Dashes are removed and the value is cut to eight characters, so 2024-03-15 and 20240315
        // both store 20240315. Blank or shorter input resets the base to the current date rather
        // than keeping the previous base.
        String normalized = normalizeDate(date);
        if (!FormatUtil.isBlank(normalized) && normalized.length() >= 8) {
            baseDate = normalized;
        } else {
            baseDate = DateUtils.getCurrentDate();
        }
    }

    public static void showHalfYearWeekPicker(BizBaseActivity activity, final DateRangeListener listener) {
        // Nothing is built or shown while ClickUtil.isFastClick returns true.
        if (!ClickUtil.isFastClick()) {
            final String[][] items = buildHalfYearWeeks();
            final String[] labs = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                // Labels come from each row's end date, so row [20230701, 20231231] is labeled as
                // the second half of 2023.
                labs[i] = getHalfYearLabel(items[i][1]);
            }
            activity.showSelectDialog(labs, "时间选择", new BizBaseActivity.ItemCallback() {
                @Override
                public void onItemClick(int position) {
                    // labs and items share indices, so the dialog position picks the matching
                    // label and range.
                    listener.onRangeSelected(labs[position], items[position][0], items[position][1]);
                }
            });
        }
    }

    public static void showQuarterWeekPicker(BizBaseActivity activity, final DateRangeListener listener) {
        if (!ClickUtil.isFastClick()) {
            final String[][] items = buildQuarterWeeks();
            final String[] labs = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                // Eight rows, four quarters per year, each labeled from its end month.
                labs[i] = getQuarterLabel(items[i][1]);
            }
            activity.showSelectDialog(labs, "时间选择", new BizBaseActivity.ItemCallback() {
                @Override
                public void onItemClick(int position) {
                    listener.onRangeSelected(labs[position], items[position][0], items[position][1]);
                }
            });
        }
    }

    public static void showHalfMonthPicker(BizBaseActivity activity, final DateRangeListener listener) {
        if (!ClickUtil.isFastClick()) {
            final String[][] items = buildHalfMonthRanges();
            final String[] labs = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                // The label is the Chinese year-month of the range start; the end date only goes
                // to the debug log.
                labs[i] = DateUtils.formatChineseYearMonth(items[i][0]);
                LogUtils.logDebug("WorkRecordDateUtils", items[i][0] + " ~ " + items[i][1]);
            }
            activity.showSelectDialog(labs, "时间选择", new BizBaseActivity.ItemCallback() {
                @Override
                public void onItemClick(int position) {
                    listener.onRangeSelected(labs[position], items[position][0], items[position][1]);
                }
            });
        }
    }

    public static void showYearPicker(BizBaseActivity activity, final DateRangeListener listener) {
        if (!ClickUtil.isFastClick()) {
            // Two fixed rows: the base date's year and the year before it.
            final String[][] items = new String[2][2];
            final String[] labs = new String[2];

            Calendar calendar = Calendar.getInstance();
            applyBaseDate(calendar);

            for (int i = 0; i < labs.length; i++) {
                items[i][0] = calendar.get(Calendar.YEAR) + "0101";
                items[i][1] = calendar.get(Calendar.YEAR) + "1231";
                labs[i] = calendar.get(Calendar.YEAR) + "年";
                // Steps back one year after each row; for base 20240315 the rows are
                // 20240101–20241231 and 20230101–20231231.
                calendar.add(Calendar.YEAR, -1);
            }
            activity.showSelectDialog(labs, "时间选择", new BizBaseActivity.ItemCallback() {
                @Override
                public void onItemClick(int position) {
                    listener.onRangeSelected(labs[position], items[position][0], items[position][1]);
                }
            });
        }
    }

    public static void showWeekPicker(BizBaseActivity activity, final DateRangeListener listener) {
        if (!ClickUtil.isFastClick()) {
            final String[][] items = buildWeekRanges();
            final String[] labs = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                // The label joins start and end in Chinese date form with a full-width tilde.
                labs[i] = DateUtils.formatChineseDate(items[i][0]) + " ～ " + DateUtils.formatChineseDate(items[i][1]);
            }
            activity.showSelectDialog(labs, "时间选择", new BizBaseActivity.ItemCallback() {
                @Override
                public void onItemClick(int position) {
                    listener.onRangeSelected(labs[position], items[position][0], items[position][1]);
                }
            });
        }
    }

    /**
     * 基准日期所在年的起止日期
     */
    public static String[] getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        applyBaseDate(calendar);
        // Both ends are built from the year alone, so the base date's month and day play no part.
        return new String[]{calendar.get(Calendar.YEAR) + "0101", calendar.get(Calendar.YEAR) + "1231"};
    }

    public static String[] getCurrentHalfYearWeek() {
        String[][] items = buildHalfYearWeeks();
        // Row 0 is the half-year holding the base date, e.g. [20240101, 20240630] for base
        // 20240315.
        return items[0];
    }

    public static String[] getCurrentQuarterWeek() {
        String[][] items = buildQuarterWeeks();
        // Row 0 is the quarter holding the base date, e.g. [20240101, 20240331] for base 20240215.
        return items[0];
    }

    public static String[] getCurrentWeek() {
        String[][] items = buildWeekRanges();
        // Entries here are yyyyMMdd, unlike getWeekRangeOf, which returns yyyy-MM-dd.
        if (items != null && items.length > 0) {
            return items[0];
        }
        return new String[0];
    }

    /**
     * 返回指定日期所在周的起止日期，下标 0 为开始日期，下标 1 为结束日期。
     */
    public static String[] getWeekRangeOf(String date) {
        // buildWeekRangesFrom returns null when the date cannot be parsed, which becomes an empty
        // array here. Otherwise row 0 is the Monday-to-Sunday week containing the date, in
        // yyyy-MM-dd.
        String[][] items = buildWeekRangesFrom(date);
        if (items != null && items.length > 0) {
            return items[0];
        }
        return new String[0];
    }

    public static String getBaseDate() {
        // Falls back to the current date whenever the stored base is blank.
        return FormatUtil.isBlank(baseDate) ? DateUtils.getCurrentDate() : baseDate;
    }

    private static String[][] buildHalfYearWeeks() {
        Calendar calendar = Calendar.getInstance();
        applyBaseDate(calendar);
        // Day 1 is set before the month changes so a day the target month lacks cannot roll over.
        // Without it, base 20240531 set to June would be June 31, which lenient Calendar turns
        // into July 1, ending the range on July 31 instead of June 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH:
            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE: // 上半年
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                calendar.add(Calendar.MONTH, 1);
                // Subtracting the day of month lands on the last day of the previous month. For
                // base 20240315 the steps give 20240601, 20240701, then 20240630.
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;

            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER:
            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER: // 下半年
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }

        // Four rows, two years of half-years, newest first.
        String[][] items = new String[4][2];
        for (int i = 0; i < items.length; i++) {
            String step1 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][1] = step1;

            // Each subtraction of the day of month jumps from one month's last day to the previous
            // month's last day. Six passes therefore move from June 30 to the previous December 31
            // whatever the month lengths, and the next step forward reaches January 1.
            for (int j = 0; j < 6; j++) {
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
            }

            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String step2 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][0] = step2;

            // One day back lands on the last day of the previous half-year for the next row. For
            // base 20240315 the rows are 20240101–20240630, 20230701–20231231, 20230101–20230630
            // and 20220701–20221231.
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            LogUtils.logDebug("WorkRecordDateUtils", step2 + " ~ " + step1);
        }
        return items;
    }

    private static String[][] buildQuarterWeeks() {
        Calendar calendar = Calendar.getInstance();
        applyBaseDate(calendar);
        // Day 1 first, for the same reason as in buildHalfYearWeeks: the month change cannot roll
        // past a short month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
            case Calendar.MARCH: // 1季度
                calendar.set(Calendar.MONTH, Calendar.MARCH);
                calendar.add(Calendar.MONTH, 1);
                // Same month-end step as the half-year case. For base 20240215 this gives
                // 20240301, 20240401, then 20240331.
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;

            case Calendar.APRIL:
            case Calendar.MAY:
            case Calendar.JUNE: // 2季度
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;

            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.SEPTEMBER: // 3季度
                calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;

            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
            case Calendar.DECEMBER: // 4季度
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }

        String[][] items = new String[8][2];

        for (int i = 0; i < items.length; i++) {
            String step1 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][1] = step1;

            // Three month-end steps and then one day forward reach the quarter's first day: from
            // 20240331 the calendar goes to 20240229, 20240131, 20231231, then 20240101.
            calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            String step2 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][0] = step2;

            // The next row ends on the previous quarter's last day, here 20231231, so eight rows
            // cover two years.
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            LogUtils.logDebug("WorkRecordDateUtils", step2 + " ~ " + step1);
        }
        return items;
    }

    private static String[][] buildWeekRanges() {
        Calendar calendar = Calendar.getInstance();
        applyBaseDate(calendar);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 8 minus it moves any other
        // day forward to the coming Sunday. Wednesday 20240313 (4) moves by 4 to 20240317, so
        // weeks run Monday to Sunday, and a Sunday base stays put.
        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK) + 8);
        }
        // 106 weeks, about two years, newest first.
        String[][] items = new String[106][2];
        for (int i = 0; i < items.length; i++) {
            String step1 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][1] = step1;
            // Six days back from Sunday is that week's Monday; one more day back is the previous
            // Sunday, which ends the next row.
            calendar.add(Calendar.DAY_OF_MONTH, -6);

            String step2 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][0] = step2;

            calendar.add(Calendar.DAY_OF_MONTH, -1);

            LogUtils.logDebug("WorkRecordDateUtils", step2 + " ~ " + step1);
        }
        return items;
    }

    /**
     * 从指定日期构建周范围（下标 0 即该日期所在周），返回日期格式 yyyy-MM-dd。
     */
    private static String[][] buildWeekRangesFrom(String date) {
        // Same walk as buildWeekRanges, but it starts from the given date instead of the base date
        // and formats yyyy-MM-dd. Any failure is logged and null is returned.
        try {
            String normalized = DateUtils.formatDashedDate(date);
            SimpleDateFormat format = createFormat("yyyy-MM-dd");
            Date d = format.parse(normalized);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK) + 8);
            }
            String[][] items = new String[106][2];
            for (int i = 0; i < items.length; i++) {
                String step1 = "" + format.format(calendar.getTime());
                items[i][1] = step1;
                calendar.add(Calendar.DAY_OF_MONTH, -6);

                String step2 = "" + format.format(calendar.getTime());
                items[i][0] = step2;

                calendar.add(Calendar.DAY_OF_MONTH, -1);

                LogUtils.logDebug("WorkRecordDateUtils", step2 + " ~ " + step1);
            }
            return items;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    private static String shiftHalfYear(String date) {
        // Dashes are removed before addMonths, which reformats through DateUtils.formatDashedDate;
        // the result is yyyy-MM-dd, or empty on failure.
        return date != null ? addMonths(date.replaceAll("-", ""), 6) : "";
    }

    private static String normalizeDate(String date) {
        // Null becomes empty, and input shorter than eight characters is returned unchanged so
        // setBaseDate can reject it by length.
        String normalized = date != null ? date.replaceAll("-", "") : "";
        if (normalized.length() >= 8) {
            normalized = normalized.substring(0, 8);
        }
        return normalized;
    }

    private static void applyBaseDate(Calendar calendar) {
        try {
            // A blank or unparsable base leaves the calendar at the current time, time of day
            // included; a parsed base sets midnight of that day.
            if (!FormatUtil.isBlank(baseDate)) {
                calendar.setTime(createFormat("yyyyMMdd").parse(baseDate));
            }
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
    }

    private static SimpleDateFormat createFormat(String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat, which keeps mutable parse
        // state, is shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static String[][] buildHalfMonthRanges() {
        Calendar calendar = Calendar.getInstance();
        applyBaseDate(calendar);
        // Moving ahead one month and then back by the day of month lands on the base month's last
        // day. Base 20240131 goes to 20240229 (clamped), then back 29 days to 20240131.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH));

        String[][] items = new String[24][2];
        for (int i = 0; i < items.length; i++) {
            String step1 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][1] = step1;
            // Moving back by the day of month minus one reaches day 1 of the same month, e.g.
            // 20240331 to 20240301.
            calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_MONTH) + 1);

            String step2 = "" + createFormat("yyyyMMdd").format(calendar.getTime());
            items[i][0] = step2;

            // The previous month's last day starts the next row, so 24 rows cover two years of
            // months.
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            LogUtils.logDebug("WorkRecordDateUtils", step2 + " ~ " + step1);
        }
        return items;
    }
}
