/*
 * Holds the short order form listed in ScheduleInfo.orders: id, state, time, customer name and
 * avatar, and the invited flag.
 */
package com.selmetia.selmetia.api2.bean;

public class OrderMeta {

    public int id;
    public int state;
    public String execute_time;
    public String customer_name;
    public String avatar_url;

    public int is_invited;
}
