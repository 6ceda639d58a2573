/*
 * Holds an order's id and state, the time that state last changed, any cancel reason and two User
 * records for customer and wxCustomer.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class TaskOrder extends BaseEntity {
    public int id;
    public int state;
    @SerializedName("state_update_time")
    public String stateUpdateTime;
    @SerializedName("cancel_reason")
    public String cancelReason;
    public User customer;
    public User wxCustomer;
}
