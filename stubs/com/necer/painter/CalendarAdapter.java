// Stand-in for NCalendar's item view adapter (com.necer.painter.CalendarAdapter): setting one makes
// the calendar build its pages from item views; subclasses bind them.
package com.necer.painter;

public abstract class CalendarAdapter {
}
