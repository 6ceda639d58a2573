/*
 * Holds a full order record as public mutable fields: ids, schedule and address details, counts,
 * price and deposit, status flags, and the customer nested in tb_customer. Every time value is
 * kept as an unparsed string.
 */
package com.selmetia.selmetia.api2.bean;

public class Order {

    public int id;
    public int series_id;
    public int schedule_id;
    /**
     * Like createdAt, create_time and the other time fields, this is a raw string; nothing here
     * parses or compares it as a date.
     */
    public String execute_time;
    public String execute_remarks;
    public int photo_num;
    public int dress_num;
    public int user_id;
    public int decorate_num;
    public String decorated_zip_url;
    public int album_num;
    public int customer_id;
    public String series_name;
    public String series_cover_url;
    public int work_time;
    public int execute_address_long;
    public int execute_address_lat;
    public String execute_address;
    public int state;
    public int is_qiniu_callback;
    public String remarks;
    public String extract_code;
    public String createdAt;
    public String updatedAt;
    /**
     * deposit and price are ints here, while SeriesInfo holds the same names as float.
     */
    public int deposit;
    public int price;
    public int original_zip_callback;
    public String serial_num;
    public String persistentId;
    public String customer_evaluate;
    /**
     * These flags are ints, not booleans, and a field never set reads as 0, the same as an
     * explicit 0.
     */
    public int is_passed;
    public int is_choose;
    public int is_delete;
    public int give_type;
    public int refund_type;
    public String create_time;
    public String state_update_time;
    public String state_log;
    public int schedule_order_state;
    /**
     * A reference field left unset stays null, so check it before reading customer details.
     */
    public TbCustomerBean tb_customer;


    public int has_remind;
    public int is_real;
    public int is_makeup;
    public int is_binding;
    public int create_type;
    public int admin_flag;
    public int is_invited;
    public String user_op_time;
    public String customer_op_time;
    public int series_promotion_type;
    public int income_decorate;
    public int series_category;

    public static class TbCustomerBean {

        public int id;
        public String name;
        public String phone;
        public String delivery_address;
        public String location;
        public String remarks;
        public String avatar_url;
    }
}
