/*
 * Immutable row data for the grouped order list. Every field is final and set once in the
 * constructor. The adapter reads the order fields for the row and the group fields for its sticky
 * date header from the same object.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

public final class ScheduleGroupOrderAdapter$Item {
    public final int id;
    public final int state;
    public final String customerName;
    public final String seriesName;
    public final String price;
    public final boolean isExpire;
    public final String executeTime;
    public final boolean isPayDeposit;
    public final boolean isPayAllPrice;
    /**
     * Header key. The adapter groups rows by it, compares it in milliseconds against today's
     * midnight, and treats the exact value 3 as a placeholder header.
     */
    public final long groupDate;
    public final String groupStringDate;
    public final String groupWeekDay;
    public final String groupLunarDate;
    public final float monthIncome;
    public final int monthName;
    public final int monthOrderCount;

    public ScheduleGroupOrderAdapter$Item(int id, int state, String customerName, String seriesName, String price, boolean isExpire, String executeTime, boolean isPayDeposit, boolean isPayAllPrice, long groupDate, String groupStringDate, String groupWeekDay, String groupLunarDate, float monthIncome, int monthName, int monthOrderCount) {
        this.id = id;
        this.state = state;
        this.customerName = customerName;
        this.seriesName = seriesName;
        this.price = price;
        this.isExpire = isExpire;
        this.executeTime = executeTime;
        this.isPayDeposit = isPayDeposit;
        this.isPayAllPrice = isPayAllPrice;
        this.groupDate = groupDate;
        this.groupStringDate = groupStringDate;
        this.groupWeekDay = groupWeekDay;
        this.groupLunarDate = groupLunarDate;
        this.monthIncome = monthIncome;
        this.monthName = monthName;
        this.monthOrderCount = monthOrderCount;
    }

    /**
     * Folds the two pay flags into a code: 2 when deposit and full price are both paid, 1 for
     * deposit only, and 0 otherwise. isPayAllPrice without isPayDeposit still gives 0. The adapter
     * hides the pay badge on 0 and picks the badge color on 2.
     */
    public final int getPayStatusType() {
        if (isPayDeposit && isPayAllPrice) {
            return 2;
        } else if (isPayDeposit) {
            return 1;
        }
        return 0;
    }
}
