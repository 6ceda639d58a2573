/*
 * Carries one order as shown in lists: schedule date and state, name, service category, remarks,
 * address, customer, participants, price figures, rest day labels and specification items.
 */
package com.selmetia.selmetia.api.bean;

import com.selmetia.selmetia.api.bean.team.TeamOrderAccount;

import java.util.List;

public class OrderInfo {
    public int id;

    public int state;

    // 执行人
    public List<TeamOrderAccount> tb_order_participate_accounts;

    // 主要字段：拍摄日期
    public String execute_time;

    // 主要字段：订单状态
    public int schedule_order_state;
    // 主要字段：订单名
    public String order_name;
    public String pay_tip;
    public String pay_tip_color;
    // 主要字段：服务
    public Value dic_series_category;
    public int series_id;
    // 主要字段：备注
    public String remarks;
    // 列表显示的全部备注
    public String all_remarks;
    // 主要字段：下单时间
    public String create_time;
    public int photo_num;
    public String execute_remarks;
    // 主要字段：执行地点
    public String execute_address;
    public CustomerInfo tb_customer;
    public CustomerInfo customer;
    public ServiceAgreeConfig tb_order_service_agree_config;

    public int user_id;

    public int is_undetermined;

    public int group_buy_status;

    public int screenshot_lock_state;

    public String cover_url;

    /**
     * Price and deposit are whole numbers here, unlike the double amounts in OrderMeta.
     */
    public int price;

    public int deposit;

    public RestDay rest_day;

    public String series_name;

    public int is_trash;

    public String series_cover_url;

    public int series_promotion_type;

    public DisplayDate displayDate;

    public List<SpecificationItem> tb_order_series_specification_items;

    public String updatedAt;

    /**
     * Non-static inner class, so creating one directly in code needs an enclosing OrderInfo
     * instance; the same holds for the other nested types here.
     */
    public class DisplayDate {
        public String label;
        public String value;
    }

    public class SpecificationItem {
        public int id;
        public String item_name;
    }

    /**
     * Agreement summary: open and sign flags stored as ints, plus the order and user ids.
     */
    public class ServiceAgreeConfig {
        public int id;
        public int order_id;
        public int user_id;
        public int is_open;
        public int has_sign;
        public int has_pic_sign;

    }

    /**
     * Pairs an origin day, text and color with a decorated day, text and color.
     */
    public class RestDay {
        public String origin_day;
        public String origin_text;
        public String origin_color;
        public String decorated_day;
        public String decorated_text;
        public String decorated_color;
    }
}
