package com.squareup.timessquare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day cell of the schedule calendar, with that day's schedule: its id (0 when the server has
 * no record of the day), how many orders it is open for, its orders and its state. It travels in
 * intents and bundles, so it is Serializable.
 */
public class MonthCellDescriptor implements Serializable {

    private final Date date;
    private final int value;
    private final boolean currentMonth;
    /**
     * The day ended before today began.
     */
    private final boolean passed;
    private boolean selected;

    private int id;
    private int openCount;
    private int orderCount;
    private int confirmCount;
    /**
     * 0 for a closed (rest) day.
     */
    private int scheduleState;
    private List<User> orders = new ArrayList<>();

    MonthCellDescriptor(Date date, boolean currentMonth, boolean passed, int value, int scheduleState, int openCount) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.passed = passed;
        this.value = value;
        this.scheduleState = scheduleState;
        this.openCount = openCount;
    }

    /**
     * Takes the server's schedule of this day.
     */
    void setSchedule(CalendarSchedule schedule) {
        id = schedule.getId();
        openCount = schedule.openCount;
        orderCount = schedule.orderCount;
        confirmCount = schedule.confirmCount;
        scheduleState = schedule.scheduleState;
        orders = schedule.orders == null ? new ArrayList<User>() : schedule.orders;
    }

    public Date getDate() {
        return date;
    }

    int getValue() {
        return value;
    }

    boolean isCurrentMonth() {
        return currentMonth;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public List<User> getOrders() {
        return orders;
    }

    public boolean isClosed() {
        return scheduleState == 0;
    }

    /**
     * Orders not yet confirmed on a day still to come.
     */
    public boolean hasNewOrder() {
        return !passed && orderCount > confirmCount;
    }

    public boolean hasPassedNewOrder() {
        return passed && orderCount > confirmCount;
    }

    /**
     * Confirmed orders on a day still to come.
     */
    public boolean isConfirmedOrder() {
        return !passed && confirmCount > 0;
    }

    public boolean isPassedConfirmedOrder() {
        return passed && confirmCount > 0;
    }
}
