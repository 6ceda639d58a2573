// Stand-in for NCalendar's page build mode (com.necer.enumeration.CalendarBuild): pages drawn by
// the calendar, or made of the adapter's item views.
package com.necer.enumeration;

public enum CalendarBuild {
    DRAW, ADAPTER
}
