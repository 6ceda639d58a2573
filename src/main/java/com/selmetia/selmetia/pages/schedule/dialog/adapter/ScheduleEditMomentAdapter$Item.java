/*
 * Immutable value holder for one moment entry: an id, the moment value, order and open counts, a
 * lock flag and an optional lock number. Equality, hashing and the text form cover all six fields,
 * so two instances built from the same values compare equal and hash alike.
 */
package com.selmetia.selmetia.pages.schedule.dialog.adapter;

public final class ScheduleEditMomentAdapter$Item {
    public final int id;
    public final int moment;
    public final int orderCount;
    public final int openNum;
    public final boolean isLocked;
    /**
     * Boxed so it can be null; equals treats two nulls as equal, and hashCode counts a null as 0.
     */
    public final Integer lockNum;

    public ScheduleEditMomentAdapter$Item(int id, int moment, int orderCount, int openNum, boolean isLocked, Integer lockNum) {
        this.id = id;
        this.moment = moment;
        this.orderCount = orderCount;
        this.openNum = openNum;
        this.isLocked = isLocked;
        this.lockNum = lockNum;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleEditMomentAdapter$Item)) {
            return false;
        }
        ScheduleEditMomentAdapter$Item item = (ScheduleEditMomentAdapter$Item) other;
        return this.id == item.id && this.moment == item.moment && this.orderCount == item.orderCount && this.openNum == item.openNum && this.isLocked == item.isLocked && (this.lockNum == null ? item.lockNum == null : this.lockNum.equals(item.lockNum));
    }

    @Override
    public final int hashCode() {
        // This is the standard 31-multiplier chain over the fields in declaration order. For
        // example, id 1, the other ints 0, unlocked (Boolean.hashCode(false) is 1237) and lockNum
        // null give ((1*31*31*31*31)+1237)*31 = 28667498.
        int hashCode = ((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.moment)) * 31) + Integer.hashCode(this.orderCount)) * 31) + Integer.hashCode(this.openNum)) * 31) + Boolean.hashCode(this.isLocked)) * 31;
        Integer num = this.lockNum;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "Item(id=" + this.id + ", moment=" + this.moment + ", orderCount=" + this.orderCount + ", openNum=" + this.openNum + ", isLocked=" + this.isLocked + ", lockNum=" + this.lockNum + ')';
    }
}
