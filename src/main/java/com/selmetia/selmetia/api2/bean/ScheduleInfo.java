/*
 * Holds one schedule day, with its photographer as PhotographerMeta and its bookings as OrderMeta
 * entries.
 */
package com.selmetia.selmetia.api2.bean;

import java.util.List;

public class ScheduleInfo {

    public String schedule_date;
    public int user_id;
    public int open_count;
    public int confirm_count;
    public int manual_open;
    public int is_delete;
    public int id;
    public PhotographerMeta photographer;
    public int schedule_state;

    /**
     * Null when not filled in, so check it before iterating.
     */
    public List<OrderMeta> orders;
}
