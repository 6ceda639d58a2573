// Stand-in for NCalendar's cause of a date change (com.necer.enumeration.DateChangeBehavior).
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, CLICK_PAGE, API
}
