/*
 * Holds one workbench moment record: the moment as a millisecond count plus its bookkeeping
 * fields, with plain accessors and one derived hour-and-minute label.
 */
package com.selmetia.selmetia.api.bean.workbench;

import component.utilities.date.DateUtils;

public class MomentBean {
    private String createdAt;
    private Object deletedAt;
    private int id;
    /**
     * These two fields are public and have no accessors, so callers read and write them directly.
     */
    public int is_lock;
    public int lock_num;
    /**
     * Milliseconds counted from zero. getTimeStr divides by 3600000 for hours and by 60000 for
     * minutes.
     */
    private int moment;
    private String name;
    private int open_num;
    private int order_count;
    private String updatedAt;
    private int user_id;

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getMoment() {
        return moment;
    }

    public String getName() {
        return name;
    }

    public int getOpen_num() {
        return open_num;
    }

    public int getOrder_count() {
        return order_count;
    }

    /**
     * Example: moment 34200000 gives hour 9 and minute 30, each passed through DateUtils.fillZero
     * and joined with a colon. Seconds are dropped, and hours are not wrapped at 24, so 90000000
     * yields hour 25.
     */
    public String getTimeStr() {
        int hour = moment / 3600000;
        int minu = moment % 3600000 / 60000;
        return new StringBuilder(DateUtils.fillZero(hour)).append(":")
                .append(DateUtils.fillZero(minu))
                .toString();
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoment(int moment) {
        this.moment = moment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_num(int open_num) {
        this.open_num = open_num;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
