// Stand-in for NCalendar's page background source (com.necer.painter.CalendarBackground).
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance);
}
