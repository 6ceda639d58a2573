/*
 * Formats, parses and compares timestamps written in the server's pattern with a literal Z, which
 * are read in GMT through one shared static formatter. Parsing never throws: failures are logged
 * and the current time is used instead, so distance and fromStringToChinaDate fall back to now.
 * compare reuses two static Calendars, so the class holds mutable shared state.
 */
package component.utilities.date;

import component.utilities.log.LogUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarUtil {
    public static final SimpleDateFormat sdf;
    public static final Locale DEFAULT_LOCALE = Locale.CHINA;

    static {
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DEFAULT_LOCALE);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(timeZone);
    }

    public static String convertString(long time, String pattern) {
        return convertString(new Date(time), pattern, DEFAULT_LOCALE);
    }

    public static String convertString(Date time, String pattern, Locale locale) {
        String result;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
            // The server pattern is written in GMT, the zone parse reads it in.
            if (sdf.toPattern().equals(pattern)) {
                formatter.setTimeZone(sdf.getTimeZone());
            }
            result = formatter.format(time);
        } catch (Exception e) {
            LogUtils.exception(e);
            // Any exception, such as an invalid pattern, yields this literal text instead of a
            // date.
            result = "ErrorResult";
        }

        return result;
    }

    public static long distance(String time) {
        Date past = parse(time);
        long now = System.currentTimeMillis();
        long diff = now - past.getTime();

        // Converts milliseconds to whole hours, truncated: 9,000,000 ms is 2.5 hours and gives 2,
        // and a future time gives a negative value.
        return diff / 60 / 60 / 1000;
    }

    public static Date parse(String datetime) {
        Date result = new Date();

        try {
            // On failure the result stays the new Date from above, which is the current time.
            result = sdf.parse(datetime);
        } catch (ParseException e) {
            LogUtils.exception(e);
        }

        return result;
    }

    public static Date fromStringToChinaDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // This parse overload returns null instead of throwing; setTime then fails, the catch logs
        // it and cal keeps the current time.
        ParsePosition pos = new ParsePosition(0);
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The zone affects only field lookups; getTime returns the same instant whatever zone is
        // set.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            cal.setTime(sdf.parse(dateStr, pos));
        } catch (Exception e) {
            LogUtils.exception(e);
        }
        Date date = cal.getTime();
        return date;
    }

    public static boolean compare(String time) {
        boolean result = false;
        // An unparseable value counts as not today.
        Date date;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            LogUtils.exception(e);
            date = null;
        }
        if (date != null) {
            // These shared static calendars are overwritten on every call, and their fields are
            // read in the default time zone.
            Calendar specifiedCal = calendarArg;
            specifiedCal.setTime(date);
            long now = System.currentTimeMillis();
            Calendar nowCal = calendarNow;
            nowCal.setTimeInMillis(now);
            result = specifiedCal.get(Calendar.DATE) == nowCal.get(Calendar.DATE) &&
                    specifiedCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) &&
                    specifiedCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR);
        }

        return result;
    }

    public static final Calendar calendarArg = Calendar.getInstance();
    public static final Calendar calendarNow = Calendar.getInstance();

    /**
     * Changes the given calendar in place; its date fields stay as they were.
     */
    public static void setBeginTimeOfTheDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
