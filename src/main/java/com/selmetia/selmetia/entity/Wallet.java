/*
 * Holds wallet amounts as floats, each filled from its snake_case key and 0 when the key is
 * absent.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

import java.util.List;

public class Wallet extends BaseEntity {

    @SerializedName("expect_income")
    public float expectIncome;// 待收资金

    @SerializedName("finish_income")
    public float finishIncome;// 已完成收入

    @SerializedName("new_finish_income")
    public float newFinishIncome;// 新增已完成收入

    @SerializedName("account_balance")
    public float accountBalance;// 账户余额

    @SerializedName("offline_income")
    public float offlineIncome;// 线下收入

    /**
     * With the element type Object, Gson fills this list with generic maps, lists, strings and
     * numbers instead of typed records.
     */
    @SerializedName("withdraw_list")
    public List<Object> withdrawList;// 提现列表
}
