/*
 * Holds one market notification together with three nested records: an order, a customer and a
 * coupon log, and the coupon log nests a coupon template. Flat ids such as order_id,
 * wx_customer_id and coupon_log_id sit beside the nested objects, and nothing keeps the two in
 * step. Every accessor reads or writes one field with no checks, so any nested object may be null.
 * For example, getTb_wx_customer_coupon_log().getTb_user_customer_coupon_template().getName()
 * throws NullPointerException unless both levels are set.
 */
package com.selmetia.selmetia.api.bean.message;

public class MessageNotificationMarketItemBean {

    private String content;
    /**
     * coupon_log_id is separate from the id inside tb_wx_customer_coupon_log, and setting one
     * leaves the other unchanged.
     */
    private int coupon_log_id;
    private String createdAt;
    /**
     * Typed Object, so its runtime type is whatever was assigned, and it is null by default.
     */
    private Object deletedAt;
    private int id;
    private int is_read;
    private int msg_type;
    /**
     * order_id is separate from tb_order.getId(), and the two can disagree because neither setter
     * touches the other.
     */
    private int order_id;
    private String phone;
    private int series_id;
    /**
     * sub_action and sub_target are free strings, and no set of allowed values is defined in this
     * class.
     */
    private String sub_action;
    private String sub_target;
    /**
     * Nested holders default to null; a bean can carry the flat id while the matching object is
     * still absent.
     */
    private TbOrderBean tb_order;
    private TbWxCustomerBean tb_wx_customer;
    private TbWxCustomerCouponLogBean tb_wx_customer_coupon_log;
    private String title;
    private String updatedAt;
    /**
     * user_id is an int here but a String in the common notification bean, so values cannot be
     * passed between them without conversion.
     */
    private int user_id;
    private int wx_customer_id;

    public String getContent() {
        return content;
    }

    public int getCoupon_log_id() {
        return coupon_log_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getPhone() {
        return phone;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getSub_action() {
        return sub_action;
    }

    public String getSub_target() {
        return sub_target;
    }

    /**
     * Returns the nested instance itself, so changes made through it show up in this bean.
     */
    public TbOrderBean getTb_order() {
        return tb_order;
    }

    public TbWxCustomerBean getTb_wx_customer() {
        return tb_wx_customer;
    }

    public TbWxCustomerCouponLogBean getTb_wx_customer_coupon_log() {
        return tb_wx_customer_coupon_log;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getWx_customer_id() {
        return wx_customer_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupon_log_id(int coupon_log_id) {
        this.coupon_log_id = coupon_log_id;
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

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setSub_action(String sub_action) {
        this.sub_action = sub_action;
    }

    public void setSub_target(String sub_target) {
        this.sub_target = sub_target;
    }

    /**
     * Stores the reference passed in; null is accepted, and getTb_order then returns null.
     */
    public void setTb_order(TbOrderBean tb_order) {
        this.tb_order = tb_order;
    }

    public void setTb_wx_customer(TbWxCustomerBean tb_wx_customer) {
        this.tb_wx_customer = tb_wx_customer;
    }

    public void setTb_wx_customer_coupon_log(TbWxCustomerCouponLogBean tb_wx_customer_coupon_log) {
        this.tb_wx_customer_coupon_log = tb_wx_customer_coupon_log;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWx_customer_id(int wx_customer_id) {
        this.wx_customer_id = wx_customer_id;
    }

    /**
     * Minimal order view holding only an id and a series name, with no link back to the outer
     * bean.
     */
    public static class TbOrderBean {

        private int id;
        private String series_name;

        public int getId() {
            return id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }
    }

    /**
     * Minimal customer view: an avatar url string, an id and a nickname, with no checks on any of
     * them.
     */
    public static class TbWxCustomerBean {

        private String avatar_url;
        private int id;
        private String nickname;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Coupon log record whose coupon_template_id is held separately from the nested template's own
     * id, so the two can differ.
     */
    public static class TbWxCustomerCouponLogBean {

        /**
         * amount is typed Object at both this level and the template level, so a caller comparing
         * them must handle whatever type each one holds.
         */
        private Object amount;
        private int coupon_template_id;
        private int id;
        private TbUserCustomerCouponTemplateBean tb_user_customer_coupon_template;

        public Object getAmount() {
            return amount;
        }

        public int getCoupon_template_id() {
            return coupon_template_id;
        }

        public int getId() {
            return id;
        }

        public TbUserCustomerCouponTemplateBean getTb_user_customer_coupon_template() {
            return tb_user_customer_coupon_template;
        }

        /**
         * Accepts any object or null, and no conversion to a number is done.
         */
        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public void setCoupon_template_id(int coupon_template_id) {
            this.coupon_template_id = coupon_template_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTb_user_customer_coupon_template(TbUserCustomerCouponTemplateBean tb_user_customer_coupon_template) {
            this.tb_user_customer_coupon_template = tb_user_customer_coupon_template;
        }

        /**
         * Coupon template view nested inside the log, with its own id, name and an Object-typed
         * amount.
         */
        public static class TbUserCustomerCouponTemplateBean {

            private Object amount;
            private int id;
            private String name;

            public Object getAmount() {
                return amount;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setAmount(Object amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
