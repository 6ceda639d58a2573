// Stand-in for NCalendar's day details (com.necer.entity.CalendarDate).
package com.necer.entity;

import org.joda.time.LocalDate;

public class CalendarDate {
    public LocalDate localDate;
    public Lunar lunar;
    public String solarHoliday = "";
    public String lunarHoliday = "";
    public String solarTerm = "";
}
