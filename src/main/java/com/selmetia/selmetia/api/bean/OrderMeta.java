/*
 * Compact order entry: schedule time and state, names, phone, amounts, deposit payment status,
 * customer avatar and the assigned accounts.
 */
package com.selmetia.selmetia.api.bean;

import java.util.List;

public class OrderMeta {
    public int id;

    public String execute_time;

    public int state;

    public int schedule_order_state;
    public String series_name;
    public String order_name;
    public String phone;
    public List<AccountsBean> accounts;
    public double price;
    public double deposit;
    public boolean is_pay_deposit;
    public String avatar_url;

    public String customer_name;

    public String remarks;

    /**
     * One assigned account with its names, avatar and a color string.
     */
    public static class AccountsBean {
        public int id;
        public String user_name;
        public String nick_name;
        public String avatar_url;
        public String color;
    }
}
