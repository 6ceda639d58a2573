/*
 * One schedule day with its state, remark, counts, owner and order entries.
 */
package com.selmetia.selmetia.api.bean;

import java.util.List;

public class ScheduleInfo {

    public int id;

    public String schedule_date;

    // 日期字符串
    public String string_date;

    public int schedule_state;

    public String schedule_remark;

    public int open_count;

    /**
     * Boxed, so it may be null.
     */
    public Integer confirm_count;

    public int user_id;

    public List<OrderMeta> orders;
}
