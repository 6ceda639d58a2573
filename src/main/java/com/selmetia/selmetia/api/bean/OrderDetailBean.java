/*
 * Holds one order record as a mutable set of fields, each with a getter and a setter except two
 * public fields that are used directly. Six static nested classes hold the related records that
 * the order refers to. Nothing is computed here: each getter returns its field as stored, and each
 * setter overwrites its field without checking or converting the value. Nested beans and lists are
 * held by reference, so a caller that keeps a handle to one shares it with this bean. Values
 * therefore flow in only through the setters or the public fields, and out only through the
 * getters.
 */
package com.selmetia.selmetia.api.bean;

import java.util.List;

/**
 * The annotation makes the compiler warn wherever the class is used from code that is not itself
 * deprecated; runtime behaviour is the same. The class declares no constructor, so the implicit
 * no-argument one leaves every int field at 0 and every reference field at null until a setter
 * runs.
 */
@Deprecated
public class OrderDetailBean
{

    /**
     * Every int field starts at 0 and each setter takes any int, so reading 0 from getId() cannot
     * show whether the id was set to 0 or never set. Code that needs that difference must treat 0
     * as "unset" on its own.
     */
    private int id;
    private String createdAt;
    private String updatedAt;
    /**
     * String fields such as this one start as null, not as an empty string. A caller that calls
     * cover_url.length() or compares with equals on the field before a setter has run gets a
     * NullPointerException.
     */
    private String cover_url;
    private String series_name;
    /**
     * state holds whatever int was last passed to setState. No range or allowed set of values is
     * enforced, so setState(-7) is kept and returned as -7.
     */
    private int state;
    private int user_id;
    private int price_decorate;
    private int is_binding;
    /**
     * Fields typed Object, such as this one, accept any value including null. The getter returns
     * it uncast, so a reader must test the runtime type with instanceof before casting. For
     * example, casting a stored Integer to String throws ClassCastException.
     */
    private Object cancel_reason;
    private Object coupon_log_id;
    private Object work_id;
    private int has_remind;
    private Object customer_work_opinion;
    private String select_pwd;
    private int deposit;
    private int is_passed;
    private Object refuse_reason;
    /**
     * create_time is a String, separate from createdAt above; each has its own getter and setter.
     * Setting one never changes the other, so the two can disagree.
     */
    private String create_time;
    private Object decorated_zip_time;
    private int decorate_num;
    private int create_type;
    private int is_undetermined;
    private Object extract_code;
    private int is_choose;
    private int work_time;
    private String customer_op_time;
    private int customer_id;
    private Object customer_evaluate_star;
    private String customer_evaluate;
    private int series_promotion_type;
    private Object original_zip_time;
    /**
     * price and the other money-like counters are plain int. If a caller adds them, the sum can
     * wrap around. For example, 2,000,000,000 plus 200,000,000 exceeds Integer.MAX_VALUE
     * (2,147,483,647) and yields a negative number unless the sum is done in long.
     */
    private int price;
    private int has_withdraw;
    private String execute_address;
    private Object finish_time;
    private int series_category;
    private int refund_type;
    private int original_zip_callback;
    /**
     * This outer watermark_style is a separate field from the one of the same name inside
     * TbUserBean. Setting either one leaves the other untouched.
     */
    private Object watermark_style;
    private Object participate_announcement;
    private String series_cover_url;
    private String state_update_time;
    private int income_decorate;
    private int final_amount_state;
    private Object customer_work_id;
    private int schedule_order_state;
    private Object other_product;
    private String serial_num;
    private int can_download;
    private String remarks;
    private String state_log;
    private String user_op_time;
    /**
     * tb_customer_work, tb_user_work and tb_wx_customer_coupon_log are Object even though their
     * names resemble the typed nested fields. Whatever was stored comes back as Object and needs
     * an instanceof check before any cast.
     */
    private Object tb_customer_work;
    private String pc_code;
    private int album_num;
    private String execute_time;
    private int is_qiniu_callback;
    private String execute_remarks;
    private int is_makeup;
    private String decorated_zip_url;
    private int photo_num;
    private String original_zip_url;
    /**
     * pend_account_name is public and has no getter or setter, so code reads and writes it
     * directly. Like the private String fields, it is null until assigned.
     */
    public String pend_account_name;
    private Object tb_wx_customer_coupon_log;
    /**
     * dic_series_work_time is null until setDic_series_work_time runs. Until then, a chained call
     * such as getDic_series_work_time().getName() throws NullPointerException.
     */
    private DicSeriesWorkTimeBean dic_series_work_time;
    /**
     * is_read is public and has no accessors; it starts at 0 like the private int fields.
     */
    public int is_read;
    /**
     * customer is a CustomerBean and wxCustomer is a WxCustomerBean; the two classes are
     * unrelated. tb_customer, further down, is a TbCustomerBean, which has the same field names as
     * CustomerBean but is a distinct type. A CustomerBean therefore cannot be stored in
     * tb_customer.
     */
    private CustomerBean customer;
    private WxCustomerBean wxCustomer;
    private TbUserBean tb_user;
    /**
     * With List<?>, elements come back only as Object, and no non-null element can be added
     * through this reference. Code that fills the list has to build a typed list, such as
     * List<String>, and hand it to the setter.
     */
    private List<?> tb_orders_decorated_images;
    /**
     * The element type is fixed as TbOrdersOriginalImagesBean, so elements are read without a
     * cast. The list itself can still be null or empty, and both must be handled before iterating
     * or calling get(0).
     */
    private List<TbOrdersOriginalImagesBean> tb_orders_original_images;
    private Object customer_remarks;
    private int dress_num;
    private Object fail_reason;
    private int give_type;
    private int series_id;
    private TbCustomerBean tb_customer;
    private Object tb_user_work;

    /**
     * Each getter below returns its field directly, with no default substitution. An unset int
     * reads as 0 and an unset reference reads as null.
     */
    public int getAlbum_num() {
        return album_num;
    }




    public int getCan_download() {
        return can_download;
    }


    public Object getCancel_reason() {
        return cancel_reason;
    }


    public Object getCoupon_log_id() {
        return coupon_log_id;
    }

    public String getCover_url() {
        return cover_url;
    }


    public String getCreate_time() {
        return create_time;
    }


    public int getCreate_type() {
        return create_type;
    }


    public String getCreatedAt() {
        return createdAt;
    }


    /**
     * Returns the held CustomerBean itself, not a copy. Calling setters on the result changes the
     * customer this order holds, and the change is seen by every other holder of the same
     * reference.
     */
    public CustomerBean getCustomer() {
        return customer;
    }

    public String getCustomer_evaluate() {
        return customer_evaluate;
    }


    /**
     * customer_evaluate_star is Object, while customer_evaluate just above is String. Callers must
     * handle the two differently: the first needs a type check before use, the second only a null
     * check.
     */
    public Object getCustomer_evaluate_star() {
        return customer_evaluate_star;
    }


    public int getCustomer_id() {
        return customer_id;
    }


    public String getCustomer_op_time() {
        return customer_op_time;
    }


    public Object getCustomer_remarks() {
        return customer_remarks;
    }


    public Object getCustomer_work_id() {
        return customer_work_id;
    }


    public Object getCustomer_work_opinion() {
        return customer_work_opinion;
    }


    public int getDecorate_num() {
        return decorate_num;
    }


    public Object getDecorated_zip_time() {
        return decorated_zip_time;
    }


    public String getDecorated_zip_url() {
        return decorated_zip_url;
    }


    public int getDeposit() {
        return deposit;
    }


    /**
     * Returns the stored reference or null; no empty DicSeriesWorkTimeBean is created on demand.
     */
    public DicSeriesWorkTimeBean getDic_series_work_time() {
        return dic_series_work_time;
    }


    public int getDress_num() {
        return dress_num;
    }


    public String getExecute_address() {
        return execute_address;
    }


    public String getExecute_remarks() {
        return execute_remarks;
    }


    public String getExecute_time() {
        return execute_time;
    }


    public Object getExtract_code() {
        return extract_code;
    }


    public Object getFail_reason() {
        return fail_reason;
    }


    public int getFinal_amount_state() {
        return final_amount_state;
    }


    public Object getFinish_time() {
        return finish_time;
    }


    public int getGive_type() {
        return give_type;
    }


    public int getHas_remind() {
        return has_remind;
    }


    public int getHas_withdraw() {
        return has_withdraw;
    }


    public int getId() {
        return id;
    }


    public int getIncome_decorate() {
        return income_decorate;
    }


    public int getIs_binding() {
        return is_binding;
    }


    public int getIs_choose() {
        return is_choose;
    }


    public int getIs_makeup() {
        return is_makeup;
    }


    public int getIs_passed() {
        return is_passed;
    }


    public int getIs_qiniu_callback() {
        return is_qiniu_callback;
    }


    public int getIs_undetermined() {
        return is_undetermined;
    }


    public int getOriginal_zip_callback() {
        return original_zip_callback;
    }


    public Object getOriginal_zip_time() {
        return original_zip_time;
    }


    public String getOriginal_zip_url() {
        return original_zip_url;
    }


    public Object getOther_product() {
        return other_product;
    }


    public Object getParticipate_announcement() {
        return participate_announcement;
    }


    public String getPc_code() {
        return pc_code;
    }


    public int getPhoto_num() {
        return photo_num;
    }


    public int getPrice() {
        return price;
    }


    public int getPrice_decorate() {
        return price_decorate;
    }


    public int getRefund_type() {
        return refund_type;
    }


    public Object getRefuse_reason() {
        return refuse_reason;
    }

    public String getRemarks() {
        return remarks;
    }


    public int getSchedule_order_state() {
        return schedule_order_state;
    }


    public String getSelect_pwd() {
        return select_pwd;
    }


    public String getSerial_num() {
        return serial_num;
    }


    public int getSeries_category() {
        return series_category;
    }


    public String getSeries_cover_url() {
        return series_cover_url;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public int getSeries_promotion_type() {
        return series_promotion_type;
    }

    public int getState() {
        return state;
    }


    public String getState_log() {
        return state_log;
    }



    public String getState_update_time() {
        return state_update_time;
    }


    public TbCustomerBean getTb_customer() {
        return tb_customer;
    }

    public Object getTb_customer_work() {
        return tb_customer_work;
    }


    /**
     * Returns the stored list itself. clear() or remove() on the result also empties this bean's
     * list. If the list passed to the setter was unmodifiable, those calls throw
     * UnsupportedOperationException instead.
     */
    public List<?> getTb_orders_decorated_images() {
        return tb_orders_decorated_images;
    }


    /**
     * Returns the live list held by this bean. Adding an image to the result adds it here too,
     * because no copy is made.
     */
    public List<TbOrdersOriginalImagesBean> getTb_orders_original_images() {
        return tb_orders_original_images;
    }


    public TbUserBean getTb_user() {
        return tb_user;
    }


    public Object getTb_user_work() {
        return tb_user_work;
    }


    public Object getTb_wx_customer_coupon_log() {
        return tb_wx_customer_coupon_log;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }


    public int getUser_id() {
        return user_id;
    }


    public String getUser_op_time() {
        return user_op_time;
    }


    public Object getWatermark_style() {
        return watermark_style;
    }


    public Object getWork_id() {
        return work_id;
    }


    public int getWork_time() {
        return work_time;
    }


    public WxCustomerBean getWxCustomer() {
        return wxCustomer;
    }

    /**
     * Setters store the argument as given with no checks. setAlbum_num(-1) keeps -1, and a later
     * setter call replaces the value with no record of the earlier one.
     */
    public void setAlbum_num(int album_num) {
        this.album_num = album_num;
    }




    public void setCan_download(int can_download) {
        this.can_download = can_download;
    }


    /**
     * Accepts any object, including null. Passing null clears the previous value, and the getter
     * then returns null.
     */
    public void setCancel_reason(Object cancel_reason) {
        this.cancel_reason = cancel_reason;
    }


    public void setCoupon_log_id(Object coupon_log_id) {
        this.coupon_log_id = coupon_log_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }


    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public void setCustomer_evaluate(String customer_evaluate) {
        this.customer_evaluate = customer_evaluate;
    }


    public void setCustomer_evaluate_star(Object customer_evaluate_star) {
        this.customer_evaluate_star = customer_evaluate_star;
    }


    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }


    public void setCustomer_op_time(String customer_op_time) {
        this.customer_op_time = customer_op_time;
    }


    public void setCustomer_remarks(Object customer_remarks) {
        this.customer_remarks = customer_remarks;
    }


    public void setCustomer_work_id(Object customer_work_id) {
        this.customer_work_id = customer_work_id;
    }


    public void setCustomer_work_opinion(Object customer_work_opinion) {
        this.customer_work_opinion = customer_work_opinion;
    }


    public void setDecorate_num(int decorate_num) {
        this.decorate_num = decorate_num;
    }


    public void setDecorated_zip_time(Object decorated_zip_time) {
        this.decorated_zip_time = decorated_zip_time;
    }


    public void setDecorated_zip_url(String decorated_zip_url) {
        this.decorated_zip_url = decorated_zip_url;
    }


    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }


    /**
     * Stores the reference passed in. Later changes made through the caller's own handle to that
     * DicSeriesWorkTimeBean show up when this bean is read.
     */
    public void setDic_series_work_time(DicSeriesWorkTimeBean dic_series_work_time) {
        this.dic_series_work_time = dic_series_work_time;
    }


    public void setDress_num(int dress_num) {
        this.dress_num = dress_num;
    }


    public void setExecute_address(String execute_address) {
        this.execute_address = execute_address;
    }


    public void setExecute_remarks(String execute_remarks) {
        this.execute_remarks = execute_remarks;
    }


    public void setExecute_time(String execute_time) {
        this.execute_time = execute_time;
    }


    public void setExtract_code(Object extract_code) {
        this.extract_code = extract_code;
    }


    public void setFail_reason(Object fail_reason) {
        this.fail_reason = fail_reason;
    }


    public void setFinal_amount_state(int final_amount_state) {
        this.final_amount_state = final_amount_state;
    }


    public void setFinish_time(Object finish_time) {
        this.finish_time = finish_time;
    }


    public void setGive_type(int give_type) {
        this.give_type = give_type;
    }


    public void setHas_remind(int has_remind) {
        this.has_remind = has_remind;
    }


    public void setHas_withdraw(int has_withdraw) {
        this.has_withdraw = has_withdraw;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setIncome_decorate(int income_decorate) {
        this.income_decorate = income_decorate;
    }


    public void setIs_binding(int is_binding) {
        this.is_binding = is_binding;
    }


    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }


    public void setIs_makeup(int is_makeup) {
        this.is_makeup = is_makeup;
    }


    public void setIs_passed(int is_passed) {
        this.is_passed = is_passed;
    }


    public void setIs_qiniu_callback(int is_qiniu_callback) {
        this.is_qiniu_callback = is_qiniu_callback;
    }


    public void setIs_undetermined(int is_undetermined) {
        this.is_undetermined = is_undetermined;
    }


    public void setOriginal_zip_callback(int original_zip_callback) {
        this.original_zip_callback = original_zip_callback;
    }


    public void setOriginal_zip_time(Object original_zip_time) {
        this.original_zip_time = original_zip_time;
    }


    public void setOriginal_zip_url(String original_zip_url) {
        this.original_zip_url = original_zip_url;
    }


    public void setOther_product(Object other_product) {
        this.other_product = other_product;
    }


    public void setParticipate_announcement(Object participate_announcement) {
        this.participate_announcement = participate_announcement;
    }


    public void setPc_code(String pc_code) {
        this.pc_code = pc_code;
    }


    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }


    public void setPrice(int price) {
        this.price = price;
    }

    public void setPrice_decorate(int price_decorate) {
        this.price_decorate = price_decorate;
    }


    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }


    public void setRefuse_reason(Object refuse_reason) {
        this.refuse_reason = refuse_reason;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public void setSchedule_order_state(int schedule_order_state) {
        this.schedule_order_state = schedule_order_state;
    }


    public void setSelect_pwd(String select_pwd) {
        this.select_pwd = select_pwd;
    }


    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }


    public void setSeries_category(int series_category) {
        this.series_category = series_category;
    }


    public void setSeries_cover_url(String series_cover_url) {
        this.series_cover_url = series_cover_url;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSeries_promotion_type(int series_promotion_type) {
        this.series_promotion_type = series_promotion_type;
    }

    public void setState(int state) {
        this.state = state;
    }


    public void setState_log(String state_log) {
        this.state_log = state_log;
    }



    public void setState_update_time(String state_update_time) {
        this.state_update_time = state_update_time;
    }


    public void setTb_customer(TbCustomerBean tb_customer) {
        this.tb_customer = tb_customer;
    }

    public void setTb_customer_work(Object tb_customer_work) {
        this.tb_customer_work = tb_customer_work;
    }


    /**
     * Keeps the caller's list reference, not a copy. Elements the caller adds to its list
     * afterwards appear in this bean. Any element type fits List<?>, so List<String> and
     * List<Integer> are both accepted.
     */
    public void setTb_orders_decorated_images(List<?> tb_orders_decorated_images) {
        this.tb_orders_decorated_images = tb_orders_decorated_images;
    }


    /**
     * Only a List<TbOrdersOriginalImagesBean> is accepted at compile time. As with the other list
     * setter, the reference is stored, so this bean and the caller share one list.
     */
    public void setTb_orders_original_images(List<TbOrdersOriginalImagesBean> tb_orders_original_images) {
        this.tb_orders_original_images = tb_orders_original_images;
    }


    public void setTb_user(TbUserBean tb_user) {
        this.tb_user = tb_user;
    }


    public void setTb_user_work(Object tb_user_work) {
        this.tb_user_work = tb_user_work;
    }


    public void setTb_wx_customer_coupon_log(Object tb_wx_customer_coupon_log) {
        this.tb_wx_customer_coupon_log = tb_wx_customer_coupon_log;
    }


    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public void setUser_op_time(String user_op_time) {
        this.user_op_time = user_op_time;
    }


    public void setWatermark_style(Object watermark_style) {
        this.watermark_style = watermark_style;
    }


    public void setWork_id(Object work_id) {
        this.work_id = work_id;
    }


    public void setWork_time(int work_time) {
        this.work_time = work_time;
    }


    public void setWxCustomer(WxCustomerBean wxCustomer) {
        this.wxCustomer = wxCustomer;
    }


    /**
     * As a static nested class, it holds no reference to an enclosing order. It can be built on
     * its own with new OrderDetailBean.TbCustomerBean() and attached later through setTb_customer.
     */
    public static class TbCustomerBean {

        private int id;
        private int platform;
        private String openid;
        private String name;
        private String phone;
        private String remarks;
        private String delivery_address;
        private String wx_customer_id;
        /**
         * wxapp_customer_id is Object, while wx_customer_id just above is a String. The two
         * id-like fields need different handling when read.
         */
        private Object wxapp_customer_id;
        private String location;
        private String unionid;
        /**
         * Elements of this wildcard list are read only as Object, and the list may be null when
         * never set.
         */
        private List<?> tb_customer_special_dates;
        /**
         * The type is the nested TbCustomerBean.TbWxCustomerBean, so code outside must name it as
         * OrderDetailBean.TbCustomerBean.TbWxCustomerBean.
         */
        private TbWxCustomerBean tb_wx_customer;

        public int getId() {
            return id;
        }

        public int getPlatform() {
            return platform;
        }

        public String getOpenid() {
            return openid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public String getWx_customer_id() {
            return wx_customer_id;
        }

        public Object getWxapp_customer_id() {
            return wxapp_customer_id;
        }

        public String getLocation() {
            return location;
        }

        public String getUnionid() {
            return unionid;
        }

        public List<?> getTb_customer_special_dates() {
            return tb_customer_special_dates;
        }

        public TbWxCustomerBean getTb_wx_customer() {
            return tb_wx_customer;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public void setWx_customer_id(String wx_customer_id) {
            this.wx_customer_id = wx_customer_id;
        }

        public void setWxapp_customer_id(Object wxapp_customer_id) {
            this.wxapp_customer_id = wxapp_customer_id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setTb_customer_special_dates(List<?> tb_customer_special_dates) {
            this.tb_customer_special_dates = tb_customer_special_dates;
        }

        public void setTb_wx_customer(TbWxCustomerBean tb_wx_customer) {
            this.tb_wx_customer = tb_wx_customer;
        }

        /**
         * Has the same nine fields as CustomerBean.TbWxCustomerBeanX and WxCustomerBean, yet all
         * three are distinct classes. An instance of one cannot be assigned to a field of another;
         * moving data between them means copying field by field.
         */
        public static class TbWxCustomerBean {

            private int id;
            private String openid;
            private String unionid;
            private String nickname;
            private String avatar_url;
            /**
             * gender is an int with no range check. It reads 0 when never set, which looks the
             * same as an explicit 0.
             */
            private int gender;
            private String country;
            private String province;
            private String city;

            public int getId() {
                return id;
            }

            public String getOpenid() {
                return openid;
            }

            public String getUnionid() {
                return unionid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public int getGender() {
                return gender;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }

    /**
     * Carries only an id and a name, both defaulting to 0 and null. An order whose
     * dic_series_work_time field is null has no instance of this class at all.
     */
    public static class DicSeriesWorkTimeBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same field list as TbCustomerBean, except that tb_wx_customer is typed as TbWxCustomerBeanX.
     * The two customer classes cannot be used in place of each other.
     */
    public static class CustomerBean {

        private int id;
        private int platform;
        private String openid;
        private String name;
        private String phone;
        private String remarks;
        private String delivery_address;
        private String wx_customer_id;
        /**
         * As in TbCustomerBean, this id-like field is Object while wx_customer_id is String.
         */
        private Object wxapp_customer_id;
        private String location;
        private String unionid;
        private List<?> tb_customer_special_dates;
        /**
         * Holds a TbWxCustomerBeanX, not a TbWxCustomerBean. Code copying from tb_customer must
         * therefore build a new instance rather than reuse the nested object.
         */
        private TbWxCustomerBeanX tb_wx_customer;

        public int getId() {
            return id;
        }

        public int getPlatform() {
            return platform;
        }

        public String getOpenid() {
            return openid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public String getWx_customer_id() {
            return wx_customer_id;
        }

        public Object getWxapp_customer_id() {
            return wxapp_customer_id;
        }

        public String getLocation() {
            return location;
        }

        public String getUnionid() {
            return unionid;
        }

        public List<?> getTb_customer_special_dates() {
            return tb_customer_special_dates;
        }

        public TbWxCustomerBeanX getTb_wx_customer() {
            return tb_wx_customer;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public void setWx_customer_id(String wx_customer_id) {
            this.wx_customer_id = wx_customer_id;
        }

        public void setWxapp_customer_id(Object wxapp_customer_id) {
            this.wxapp_customer_id = wxapp_customer_id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setTb_customer_special_dates(List<?> tb_customer_special_dates) {
            this.tb_customer_special_dates = tb_customer_special_dates;
        }

        public void setTb_wx_customer(TbWxCustomerBeanX tb_wx_customer) {
            this.tb_wx_customer = tb_wx_customer;
        }

        /**
         * The field-for-field twin of TbCustomerBean.TbWxCustomerBean, declared under CustomerBean
         * so that each customer class has its own nested type.
         */
        public static class TbWxCustomerBeanX {

            private int id;
            private String openid;
            private String unionid;
            private String nickname;
            private String avatar_url;
            private int gender;
            private String country;
            private String province;
            private String city;

            public int getId() {
                return id;
            }

            public String getOpenid() {
                return openid;
            }

            public String getUnionid() {
                return unionid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public int getGender() {
                return gender;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }

    /**
     * Declared directly inside OrderDetailBean and used by the wxCustomer field. It has the same
     * fields as the two nested customer sub-beans but no type relation to them.
     */
    public static class WxCustomerBean {

        private int id;
        private String openid;
        private String unionid;
        private String nickname;
        private String avatar_url;
        private int gender;
        private String country;
        private String province;
        private String city;

        public int getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getGender() {
            return gender;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * All nine fields default to 0 or null. watermark_style and watermark_text are Object and need
     * a type check before any cast.
     */
    public static class TbUserBean {

        private int id;
        private String user_name;
        private String phone;
        private String contact_number;
        /**
         * Separate from the outer order's watermark_style field. Each is read and written only
         * through its own bean.
         */
        private Object watermark_style;
        private String avatar_url;
        private int original_watermark;
        /**
         * is_v is a plain int flag-like field; no value other than what the setter received is
         * ever produced.
         */
        private int is_v;
        private Object watermark_text;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getContact_number() {
            return contact_number;
        }

        public Object getWatermark_style() {
            return watermark_style;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getOriginal_watermark() {
            return original_watermark;
        }

        public int getIs_v() {
            return is_v;
        }

        public Object getWatermark_text() {
            return watermark_text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setWatermark_style(Object watermark_style) {
            this.watermark_style = watermark_style;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setOriginal_watermark(int original_watermark) {
            this.original_watermark = original_watermark;
        }

        public void setIs_v(int is_v) {
            this.is_v = is_v;
        }

        public void setWatermark_text(Object watermark_text) {
            this.watermark_text = watermark_text;
        }
    }

    /**
     * Element type of the tb_orders_original_images list. Each instance carries its own id,
     * order_id and user_id as plain ints.
     */
    public static class TbOrdersOriginalImagesBean {

        private int id;
        private String createdAt;
        private String updatedAt;
        private int user_id;
        /**
         * order_id is not checked against the enclosing bean's id. A list can hold images whose
         * getOrder_id() differs from getId() of the order that holds the list.
         */
        private int order_id;
        private String url;
        /**
         * height and width are ints. A ratio computed as width / height in int arithmetic
         * truncates, so 1920 / 1080 gives 1. With height left at 0, that division throws
         * ArithmeticException.
         */
        private int height;
        private int width;
        private String file_name;
        /**
         * file_size is an int, so its largest value is 2,147,483,647. Summing sizes across images
         * in int can wrap: three images of 1,000,000,000 each total a negative number unless the
         * sum is kept in long.
         */
        private int file_size;
        /**
         * is_in_album, is_recommend, is_delete, is_selected and selectable are ints, not booleans.
         * Any int is stored, so a test like getIs_delete() == 1 treats 2 the same as 0.
         */
        private int is_in_album;
        private int wx_customer_id;
        private int is_recommend;
        private int is_delete;
        private int is_selected;
        /**
         * customer_remarks here is Object, like the outer order's field of the same name, and is
         * independent of it.
         */
        private Object customer_remarks;
        /**
         * deletedAt is Object while createdAt and updatedAt are Strings, so the three timestamps
         * cannot be compared directly without first checking deletedAt's runtime type.
         */
        private Object deletedAt;
        private int selectable;

        public int getId() {
            return id;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getFile_name() {
            return file_name;
        }

        public int getFile_size() {
            return file_size;
        }

        public int getIs_in_album() {
            return is_in_album;
        }

        public int getWx_customer_id() {
            return wx_customer_id;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public Object getCustomer_remarks() {
            return customer_remarks;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public int getSelectable() {
            return selectable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public void setIs_in_album(int is_in_album) {
            this.is_in_album = is_in_album;
        }

        public void setWx_customer_id(int wx_customer_id) {
            this.wx_customer_id = wx_customer_id;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public void setCustomer_remarks(Object customer_remarks) {
            this.customer_remarks = customer_remarks;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        /**
         * Last setter of the image bean. Like the rest, it overwrites with no check, so
         * setSelectable(0) after setSelectable(1) leaves 0.
         */
        public void setSelectable(int selectable) {
            this.selectable = selectable;
        }
    }
}
