/*
 * Parses server timestamps in a GMT pattern with a literal Z, turns them into Calendars, measures
 * spans in a chosen unit and counts calendar days between dates. format2msgTime chains parse,
 * parseToCalendar and offsetOfDay to choose between a time label and a date label. A string that
 * fails to parse becomes the current time.
 */
package component.utilities.date;

import android.text.format.DateFormat;

import component.utilities.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils2 {
    public enum Unit {
        SECOND, MINUTE, HOUR, DAY
    }

    public final static SimpleDateFormat SIMPLE_DATE_FORMAT;

    static {
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        SIMPLE_DATE_FORMAT.setTimeZone(timeZone);
    }

    public static CharSequence format2msgTime(String iso8601UTC) {
        Date date = parse(iso8601UTC);
        Calendar event = parseToCalendar(date);
        // Offset 0 means today and gives hour and minute; any other day gives month and day, both
        // in the default zone.
        return Math.abs(offsetOfDay(event)) == 0 ? DateFormat.format("HH:mm", date) : DateFormat.format("MM-dd", date);
    }

    public static long distance(Date future, Unit unit) {
        // Positive while future lies ahead of now.
        long diff = future.getTime() - System.currentTimeMillis();
        // Cases fall through so that each larger unit divides further.
        switch (unit) {
            case DAY:
                diff /= 24;
            case HOUR:
                diff /= 60;
            case MINUTE:
                diff /= 60;
                break;
            default:
        }

        // Seconds come last: 172,800,000 ms as DAY is divided by 24, 60 and 60 to 2,000, then by
        // 1000 to 2, and each step truncates.
        return diff / 1000;
    }

    public static long distance(long startMilliseconds, long endMilliseconds, Unit unit) {
        // Negative when end precedes start.
        long diff = endMilliseconds - startMilliseconds;
        // Cases fall through so that each larger unit divides further.
        switch (unit) {
            case DAY:
                diff /= 24;
            case HOUR:
                diff /= 60;
            case MINUTE:
                diff /= 60;
                break;
            default:
        }

        return diff / 1000;
    }

    public static int offsetOfDay(Calendar event) {
        return offsetOfDay(Calendar.getInstance(), event);
    }

    public static int offsetOfDay(Calendar source, Calendar target) {
        // Both calendars are truncated to midnight in place, so the callers' instances lose their
        // time of day.
        source.set(Calendar.HOUR_OF_DAY, 0);
        source.set(Calendar.MINUTE, 0);
        source.set(Calendar.SECOND, 0);
        source.set(Calendar.MILLISECOND, 0);
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        long time1 = source.getTimeInMillis();

        // Divides by the milliseconds in 24 hours; future days come out positive and past days
        // negative.
        return (int) ((target.getTimeInMillis() - time1) / 86400000L);
    }

    public static Date parse(String datetime) {
        Date result = new Date();

        try {
            result = SIMPLE_DATE_FORMAT.parse(datetime);
        } catch (ParseException e) {
            LogUtils.exception(e);
        }

        return result;
    }

    public static Calendar parseToCalendar(String iso8601) {
        return parseToCalendar(parse(iso8601));
    }

    public static Calendar parseToCalendar(Date specified) {
        // Uses the default time zone and locale.
        Calendar result = Calendar.getInstance();
        result.setTime(specified);

        return result;
    }
}
