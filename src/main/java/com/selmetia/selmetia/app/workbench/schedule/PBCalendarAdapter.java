/*
 * Draws the per-day parts of a schedule calendar cell. Static helpers set the day number and the
 * lunar or festival label. Instance methods look up a day in two maps to set the background, a
 * holiday tag, one colored dot per order and an order count. Every lookup formats the date as
 * yyyy-MM-dd, so the maps must be filled with keys in exactly that form. When a day has no entry,
 * setOrderColors and setOrderCount leave their views as they were, setHoliday hides the tag,
 * setBackground shows the closed background and getOrderByDay returns a new placeholder.
 */
package com.selmetia.selmetia.app.workbench.schedule;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.necer.entity.CalendarDate;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.OrderMeta;
import com.selmetia.selmetia.api.bean.ScheduleInfo;
import com.selmetia.selmetia.api.server.Schedule;
import com.selmetia.selmetia.view.CalendarColorView;

import component.utilities.reflect.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public final class PBCalendarAdapter extends CalendarAdapter {
    /**
     * Values are ScheduleInfo objects. The reference is final, but entries can still be added,
     * replaced or cleared.
     */
    public final HashMap mScheduleOrderMap = new HashMap<>();
    /**
     * Values are Schedule.HolidayInfo objects under the same date keys. Unlike the order map, this
     * reference can be reassigned.
     */
    public HashMap holidayTagByDate = new HashMap<>();
    public boolean mShowLunar = false;

    public PBCalendarAdapter() {
    }

    /**
     * markedDates is matched by LocalDate equality, so only the same calendar day gets the marked
     * color. The number is not zero-padded, so day five shows as 5.
     */
    public static void setDayText(TextView view, LocalDate date, List markedDates) {
        view.setText(date.getDayOfMonth() + "");
        boolean marked = markedDates.contains(date);
        view.setTextColor(marked ? -757387 : -13421773);
    }

    public static void setLunarText(TextView view, boolean showLunar, LocalDate date) {
        if (showLunar) {
            view.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and empty the same, so a date with no holiday or solar
            // term falls through to the plain lunar day string. A date with both a lunar holiday
            // and a solar term shows only the holiday.
            CalendarDate calendarDate = CalendarUtil.getCalendarDate(date);
            // Holidays and solar terms take precedence over the plain lunar day
            String text;
            if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
                text = calendarDate.lunarHoliday;
            } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                text = calendarDate.solarTerm;
            } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
                text = calendarDate.solarHoliday;
            } else {
                text = calendarDate.lunar.lunarOnDrawStr;
            }

            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike the other lookups, this never returns null. A day missing from the map gets a new
     * ScheduleInfo, run through ObjectUtils.inflaterNullField and stamped with the date key. That
     * object is not stored, so each call for that day yields a separate instance.
     */
    public final ScheduleInfo getOrderByDay(LocalDate date) {
        String currentCalendar = DateFormat.format("yyyy-MM-dd", date.toDate()).toString();
        ScheduleInfo orderByDay = (ScheduleInfo) this.mScheduleOrderMap.get(currentCalendar);
        if (orderByDay == null) {
            orderByDay = new ScheduleInfo();
            ObjectUtils.inflaterNullField(orderByDay);
            orderByDay.string_date = currentCalendar;
        }

        return orderByDay;
    }

    public final void setBackground(View rootView, LocalDate date, boolean highlighted) {
        String dateKey = DateFormat.format("yyyy-MM-dd", date.toDate()).toString();
        ScheduleInfo info = (ScheduleInfo) this.mScheduleOrderMap.get(dateKey);
        if (info == null) {
            // Days without schedule info are shown as closed
            rootView.setBackgroundResource(R.drawable.bg_schedule_closed);
        } else {
            // States 2 and 3 share one color. Any other value, including 0, falls to the default
            // branch, where the highlighted flag picks between two colors.
            switch (info.schedule_state) {
                case 1:
                    rootView.setBackgroundColor(-131595);
                    break;
                case 2:
                case 3:
                    rootView.setBackgroundColor(-4113);
                    break;
                default:
                    rootView.setBackgroundColor(highlighted ? -984833 : -1);
                    break;
            }
        }

    }

    public final void setHoliday(TextView view, LocalDate date) {
        String dateKey = DateFormat.format("yyyy-MM-dd", date.toDate()).toString();
        Schedule.HolidayInfo info = (Schedule.HolidayInfo) this.holidayTagByDate.get(dateKey);
        if (info != null) {
            String holidayTag = info.holiday_tag;
            // The loop walks by code point, and Character.charCount steps two chars over a
            // surrogate pair, until it finds the first non-whitespace character. An empty or
            // all-whitespace tag ends the loop, and the view is hidden below. holiday_tag must be
            // non-null, since length() is called on it.
            int length = holidayTag.length();
            int codePoint;

            // Only show the tag if it has any non-whitespace character
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = holidayTag.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(info.holiday_tag);
                    // "班" marks a working day
                    if (info.holiday_tag.equals("班")) {
                        view.setTextColor(Color.parseColor("#F47175"));
                    } else {
                        view.setTextColor(Color.parseColor("#008489"));
                    }

                    // Returning here skips the final GONE. That line is reached only when the day
                    // has no entry or its tag is blank.
                    return;
                }
            }
        }

        view.setVisibility(View.GONE);
    }

    /**
     * Builds one color per order, in list order, and hands the whole list to the view. With no
     * entry for the day, setColors is not called at all.
     */
    public final void setOrderColors(LocalDate date, CalendarColorView colorView) {
        String dateKey = DateFormat.format("yyyy-MM-dd", date.toDate()).toString();
        ScheduleInfo info = (ScheduleInfo) this.mScheduleOrderMap.get(dateKey);
        if (info != null) {
            ArrayList dotColors = new ArrayList();

            for (OrderMeta orderMeta : info.orders) {
                int color;
                // The deposit check comes first, so an unpaid order gets the same color whatever
                // its state code. Paid orders are colored by state, and codes outside 3003 to 3013
                // get the default.
                if (!orderMeta.is_pay_deposit) {
                    color = -987762;
                } else {
                    switch (orderMeta.state) {
                        case 3003:
                            color = -5184347;
                            break;
                        case 3004:
                            color = -4985619;
                            break;
                        case 3005:
                            color = -1523480;
                            break;
                        case 3006:
                        case 3007:
                            color = -6828564;
                            break;
                        case 3008:
                        case 3009:
                            color = -12534591;
                            break;
                        case 3010:
                        case 3011:
                            color = -13677;
                            break;
                        case 3012:
                        case 3013:
                            color = -1776412;
                            break;
                        default:
                            color = -10066330;
                    }
                }

                dotColors.add(color);
            }

            colorView.setColors(dotColors);
        }

    }

    public final void setOrderCount(TextView view, LocalDate date) {
        String dateKey = DateFormat.format("yyyy-MM-dd", date.toDate()).toString();
        ScheduleInfo info = (ScheduleInfo) this.mScheduleOrderMap.get(dateKey);
        if (info != null) {
            int orderCount = info.orders.size();
            String orderCountStr;
            // A count of 1 to 9 shows the number plus a suffix, anything above 9 is capped, and
            // zero gives an empty label. For example, 12 orders show 9+.
            if (orderCount > 0 && orderCount <= 9) {
                orderCountStr = orderCount + "单";
            } else if (orderCount > 9) {
                orderCountStr = "9+";
            } else {
                orderCountStr = "";
            }

            // State 3 replaces the count label entirely, whatever the number of orders.
            view.setText(info.schedule_state == 3 ? "满" : orderCountStr);
        }

    }

}
