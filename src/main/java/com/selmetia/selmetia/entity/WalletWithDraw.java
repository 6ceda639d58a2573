/*
 * Holds the balance, payout type and Alipay and bank account details used for a withdrawal, each
 * filled by Gson from its snake_case key. The primitive fields withdrawType and isVerify read 0
 * when their key is missing, which lies outside the 1 to 3 range listed for the payout type.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class WalletWithDraw extends BaseEntity{

    /**
     * 账户余额
     */
    @SerializedName("account_balance")
    public float accountBalance;
    /**
     * 提现类型  1 微信 2支付宝  3银行卡
     */
    @SerializedName("withdraw_type")
    public int withdrawType;
    /**
     * 是否验证过
     */
    @SerializedName("is_verify")
    public int isVerify;

    /**
     * 支付宝账户
     */
    @SerializedName("alipay_account")
    public String alipayAccount;

    /**
     * 银行卡
     */
    @SerializedName("bank_card")
    public String bankCard;

    /**
     * 银行名字
     */
    @SerializedName("bank_name")
    public String bankName;

    /**
     * 姓名
     */
    @SerializedName("card_name")
    public String cardName;

    /**
     * 支付宝名字
     */
    @SerializedName("alipay_name")
    public String alipayName;


}
