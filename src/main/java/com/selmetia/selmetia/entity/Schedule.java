/*
 * A plain data holder for one day's schedule, filled from server data. Apart from id, whose only
 * accessor is getId(), every field is public and read or written directly.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;
import com.squareup.timessquare.User;

import java.util.List;

/**
 * 一天的档期：开放的单数、已确认的单数和当天的订单
 */
public class Schedule extends BaseEntity {

    /**
     * Private, with no setter, so outside code can only read it through getId().
     */
    private int id;
    public int user_id;
    /**
     * 服务器时间字符串，如 2017-06-01T00:00:00.000Z
     */
    public String schedule_date;
    public int open_count;
    public int confirm_count;
    public int manual_open;
    public int schedule_state;
    /**
     * 当天订单的id，它的大小就是订单数
     */
    public List<Integer> order_id;
    public List<User> orders;

    public int getId() {
        return id;
    }
}
