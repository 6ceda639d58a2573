/*
 * Holds one evaluation record as public fields, with the customer's nickname and avatar nested in
 * tb_wx_customer.
 */
package com.selmetia.selmetia.api2.bean;

import java.io.Serializable;

public class EvaluationInfo {

    public int id;
    public int order_id;
    public int user_id;
    public int wx_customer_id;
    public String text;
    public float score;
    public String createdAt;
    public String updatedAt;
    /**
     * Typed Object, so whatever JSON value arrives is kept without a fixed type; check its runtime
     * type before use.
     */
    public Object deletedAt;
    public int is_read;
    public int is_index;
    public TbWxCustomerBean tb_wx_customer;

    /**
     * Only this nested type is Serializable; the enclosing EvaluationInfo is not.
     */
    public static class TbWxCustomerBean implements Serializable {

        public String nickname;
        public String avatar_url;
    }
}
