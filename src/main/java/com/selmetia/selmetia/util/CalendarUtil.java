/*
 * Converts dates to and from strings and builds Chinese labels such as weekday names, 上午/下午 times,
 * 刚刚/昨天 and "N分钟前". Strings in DEFAULT_PATTERN are written and read as GMT. Every other output
 * pattern is formatted in the device's default zone. The static sdf is shared by the parse
 * overloads, and parse feeds distance, compare, date and time. compare also reuses the two static
 * calendars on every call. Failures do not throw from most methods: convertString returns
 * ERROR_RESULT, fromString returns null or Date(0), and parse returns its fallback Date.
 */
package com.selmetia.selmetia.util;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.selmetia.selmetia.utils.DebugUtil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间转换的工具类
 */

public class CalendarUtil {

    /**
     * The quoted 'Z' is literal text, not a zone letter, so the zone comes only from the explicit
     * GMT setting, for example "2016-06-05T08:30:00.000Z".
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final Locale DEFAULT_LOCALE = Locale.CHINA;
    /**
     * Returned by convertString on any exception. A caller that parses the result as a number gets
     * a NumberFormatException on this value.
     */
    public static final String ERROR_RESULT = "ErrorResult";

    private static Date today;

    /**
     * 使用默认格式（GMT时区）进行时间转换
     */
    private static SimpleDateFormat sdf;
    static {
        // Used by both parse overloads, so every string they accept must follow DEFAULT_PATTERN.
        sdf = new SimpleDateFormat(DEFAULT_PATTERN, DEFAULT_LOCALE);
        // Reading in GMT makes the trailing Z text line up with the instant it names.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Both calendars are overwritten at the start of each compare call and keep no value between
     * calls.
     */
    private static Calendar calendarArg = Calendar.getInstance();
    private static Calendar calendarNow = Calendar.getInstance();

    public static String convertString(long millis) {
        return convertString(millis, DEFAULT_PATTERN);
    }

    public static String convertString(long millis, @NonNull String pattern) {
        return convertString(millis, pattern, DEFAULT_LOCALE);
    }

    /**
     * The millis become a Date, and the Date overload then picks the zone from the pattern.
     */
    public static String  convertString(long millis, @NonNull String pattern, Locale locale) {
        Date date = new Date(millis);
        return convertString(date, pattern, locale);
    }


    public static String convertString(Date date) {
        return convertString(date, DEFAULT_PATTERN);
    }

    public static String convertString(Date date, @NonNull String pattern) {
        return convertString(date, pattern, DEFAULT_LOCALE);
    }

    /**
     * DEFAULT_PATTERN is written in GMT, matching fromString and parse. Other patterns use the
     * device's default zone. Any exception, such as a bad pattern or a null date,
     * yields ERROR_RESULT instead of throwing.
     */
    public static String convertString(Date date, @NonNull String pattern, Locale locale) {
        String result;
        try {
            SimpleDateFormat simpleDate = new SimpleDateFormat(pattern, locale);
            // The zone is chosen by string equality, so any pattern equal to DEFAULT_PATTERN is
            // written in GMT and all others in the default zone.
            if (DEFAULT_PATTERN.equals(pattern)) {
                simpleDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
            result = simpleDate.format(date);
        } catch (Exception e) {
            DebugUtil.log(e);
            result = ERROR_RESULT;
        }
        return result;
    }

    public static Date fromString(@NonNull String dateString) {
        return fromString(dateString, DEFAULT_PATTERN);
    }

    public static Date fromString(@NonNull String dateString, @NonNull String pattern) {
        return fromString(dateString, pattern, DEFAULT_LOCALE);
    }

    /**
     * Unlike convertString, this method reads every pattern as GMT. For example, "2016-06-05" with
     * "yyyy-MM-dd" gives midnight GMT.
     */
    public static Date fromString(@NonNull String dateString, @NonNull String pattern, Locale locale) {
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            ParsePosition pos = new ParsePosition(0);
            // The ParsePosition form of parse returns null on unparsable text instead of throwing,
            // so bad input yields null here.
            date = sdf.parse(dateString, pos);
        } catch (Exception e) {
            // Date(0) comes back only when building the formatter or parsing throws, such as for
            // an invalid pattern.
            date = new Date(0);
        }
        return date;
    }

    /**
     * Reads a yyyy-MM-dd day as midnight GMT, so "2016-06-05" becomes 08:00 in GMT+8 on that day.
     * Setting GMT+8 on the Calendar does not move the instant that getTime returns.
     */
    public static Date fromStringToChinaDateDay(String dateText) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        ParsePosition pos = new ParsePosition(0);
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            // If the text does not parse, parse returns null and setTime throws. The exception is
            // logged, and the Calendar keeps its initial current time, so the result is "now".
            mCalendar.setTime(sdf.parse(dateText, pos));
        } catch (Exception e) {
            DebugUtil.log(e);
        }
        return mCalendar.getTime();
    }

    public static Date fromStringToChinaDate(String dateText) {
        // Same as fromStringToChinaDateDay but reads the full DEFAULT_PATTERN timestamp.
        // Unparsable text also yields the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        ParsePosition pos = new ParsePosition(0);
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            mCalendar.setTime(sdf.parse(dateText, pos));
        } catch (Exception e) {
            DebugUtil.log(e);
        }
        return mCalendar.getTime();
    }

    public static Calendar fromStringToCalendar(String dateText) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        ParsePosition pos = new ParsePosition(0);
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // There is no catch here, so unparsable text makes parse return null and setTime throws to
        // the caller.
        mCalendar.setTime(sdf.parse(dateText, pos));
        return mCalendar;
    }

    //Date转换成周几
    @SuppressWarnings("deprecation")
    public static String convertDay(Date date) {
        String result = "false";
        // getDay gives 0 for Sunday through 6 for Saturday in the default zone, and each value
        // maps to its 星期 name.
        int day = date.getDay();
        switch (day) {
            case 0:
                result = "星期日";
                break;
            case 1:
                result = "星期一";
                break;
            case 2:
                result = "星期二";
                break;
            case 3:
                result = "星期三";
                break;
            case 4:
                result = "星期四";
                break;
            case 5:
                result = "星期五";
                break;
            case 6:
                result = "星期六";
                break;
            case 7:
                result = "星期七";
                break;
        }
        return result;
    }

    //Date转换成上下午
    public static String convertTimeOfDay(Date date) {
        String result;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 are prefixed 上午, and the time stays in 24-hour form. For example, 14:05
        // gives "下午 14:05".
        if (timeOfDay < 12) {
            result = "上午 " + convertString(date.getTime(), "HH:mm");
        } else {
            result = "下午 " + convertString(date.getTime(), "HH:mm");
        }
        return result;
    }

    //date转换为日期（01-01）
    @SuppressWarnings("deprecation")
    public static String divideYesteday(Date date) {
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        String result;
        calendar.setTime(date);
        Calendar yesterday = (Calendar) today.clone();
        // Calendar.add carries across the year, so on January 1 yesterday becomes December 31 of
        // the previous year, and the YEAR check below still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The same calendar day as today gives 刚刚, and the day before gives 昨天. Anything else is
        // shown as MM-dd, such as 03-07.
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
            result = "刚刚";
        else if (calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            result = "昨天";
        } else result = convertString(date.getTime(), "MM-dd");
        return result;
    }

    //date与当前日期进行做差
    public static String getInterval(Date date) {
        return getInterval(date, new Date());
    }
    public static String getInterval(Date argDate, Date nowDate) {
        String result;
        // Both times are cut to whole seconds. Any argDate within the first second after the
        // epoch, such as the Date(0) that fromString returns on an exception, gives time 0.
        long time = argDate.getTime() / 1000;
        //时间为0时返回空串
        if (time == 0) {
            result = "";
        } else {
            long now = nowDate.getTime() / 1000;
            // A future argDate gives a negative difference and falls into the first branch.
            long mistiming = now - time;
            //如果时间差小于1分钟，显示一分钟前
            if (mistiming < 60) {
                result = "一分钟前";
            }
            //如果时间差不小于60秒，显示最小单位为分钟
            else if (mistiming >= 60 && mistiming < 3600) {
                result = mistiming / 60 + "分钟前";
            }
            //如果时间差大于一小时，显示最小单位为小时
            else if (mistiming >= 3600 && mistiming < 86400) {
                // Integer division floors the value. For example, 7300 seconds gives 7300 / 3600 =
                // 2, which is "2小时前".
                result = mistiming / 3600 + "小时前";
            }
            //时间差大于一天，显示最小单位为天
            else {
                // 200000 seconds gives 200000 / 86400 = 2, which is "2天前".
                result = mistiming / 86400 + "天前";
            }
        }
        return result;
    }

    //date转化为汉字字符串
    public static String fromDateToStringDate(Date date){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. No field is zero-padded, so the output
        // looks like "2016年6月5日".
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return year + "年" + month + "月" +day + "日";
    }

    //date 转化为字符串，如 2016-6-5
    public static String fromDateToStringDateSecond(Date date){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" +day ;
    }


    //date 转化为字符串，如 2016-6-5
    public static String fromDateToChineseStringDateSecond(Date date){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Produces exactly the same text as fromDateToStringDateSecond, such as "2016-6-5".
        return year + "-" + month + "-" +day ;
    }


    @SuppressWarnings("deprecation")
    public static String fromDateToStringYear(Date date){
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        calendar.setTime(date);
        // A date in the current year gives "06-05 14:30". An earlier or later year gives
        // "2015-06-05". Both use the default zone.
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) ?
        convertString(date.getTime(), "MM-dd HH:mm"):
        convertString(date.getTime(), "yyyy-MM-dd");
    }

    public static String fromDateToStringTime(Date date) {
        return convertString(date.getTime(), "HH:mm:ss");
    }

    public static Date parse(String string) {
        return parse(string, new Date());
    }

    public static Date parse(String string, Date date) {
        try {
            // DateFormat.parse(String) throws only when nothing can be parsed from the start of
            // the string. On failure the passed date is returned unchanged: "now" for the
            // one-argument form and null from compare.
            date = sdf.parse(string);
        } catch (ParseException e) {
            DebugUtil.log(e);
        }
        return date;
    }

    /**
     * Returns now minus the parsed time in the unit named by field. Each case falls through to the
     * next, so the divisions stack. Any other field returns raw milliseconds.
     */
    public static long distance(String arg, int field) {
        long result;
        long argTime = parse(arg).getTime();
        long nowTime = System.currentTimeMillis();
        result = nowTime - argTime;
        switch (field) {
            case Calendar.DATE:
                // Trace for DATE with 172800000 ms: /24 = 7200000, /60 = 120000, /60 = 2000, /1000
                // = 2 days. HOUR skips the /24 step and SECOND only divides by 1000.
                result /= 24;
            case Calendar.HOUR:
                result /= 60;
            case Calendar.MINUTE:
                result /= 60;
            case Calendar.SECOND:
                result /= 1000;
            default:
                break;
        }
        return result;
    }

    /**
     * 判断当前时间与参数时间的精度关系是否相等：
     *     Calendar.YEAR = 1; 判断到年是否相等
     *     Calendar.MONTH = 2; 判断到月是否相等
     *     Calendar.DATE = 5; 判断到日是否相等
     *     Calendar.HOUR = 10; 判断到小时是否相等
     *     Calendar.MINUTE = 12; 判断到分钟是否相等
     *     Calendar.SECOND = 13; 判断到秒是否相等
     *     其他值直接返回true
     * @param arg 要比较的参数时间
     * @param field 比较的精度
     * @return 是否满足时间相等的标准
     */
    public static boolean compare(String arg, int field) {
        boolean result = false;
        // The null fallback makes an unparsable arg return false instead of comparing against
        // "now".
        Date date = parse(arg, null);
        if (date != null) {
            calendarArg.setTime(date);
            // Fields are read in the default zone, while parse reads arg as GMT.
            calendarNow.setTimeInMillis(System.currentTimeMillis());
            // The cases fall through from the chosen precision to coarser ones. For example,
            // MINUTE checks minute, hour, date, month and year. The first mismatch breaks with
            // false, and only if every check passes does default set true.
            switch (field) {
                case Calendar.SECOND:
                    if (calendarArg.get(Calendar.SECOND) != calendarNow.get(Calendar.SECOND))
                        break;
                case Calendar.MINUTE:
                    if (calendarArg.get(Calendar.MINUTE) != calendarNow.get(Calendar.MINUTE))
                        break;
                case Calendar.HOUR:
                    // The HOUR case compares HOUR_OF_DAY, so 2 a.m. and 2 p.m. do not match.
                    if (calendarArg.get(Calendar.HOUR_OF_DAY) != calendarNow.get(Calendar.HOUR_OF_DAY))
                        break;
                case Calendar.DATE:
                    if (calendarArg.get(Calendar.DATE) != calendarNow.get(Calendar.DATE))
                        break;
                case Calendar.MONTH:
                    if (calendarArg.get(Calendar.MONTH) != calendarNow.get(Calendar.MONTH))
                        break;
                case Calendar.YEAR:
                    if (calendarArg.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR))
                        break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * 返回日期（yyyy-MM-dd）
     */
    public static CharSequence date(String arg) {
        // Formats in the default zone. An unparsable arg falls back to the current time through
        // parse.
        return DateFormat.format("yyyy-MM-dd", parse(arg));
    }

    /**
     * 返回时间（HH:mm:ss）
     */
    public static CharSequence time(String arg) {
        // Same rules as date(): default zone, and the current time for unparsable input.
        return DateFormat.format("HH:mm:ss", parse(arg));
    }
}
