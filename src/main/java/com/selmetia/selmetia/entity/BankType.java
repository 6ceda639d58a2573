/*
 * Describes a bank entry by bank_id and prefix, with the dic_bank object nested as DicBank, whose
 * is_need_details flag arrives as an int rather than a boolean.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class BankType extends BaseEntity {
    @SerializedName("bank_id")
    public int bankId;
    public String prefix;
    @SerializedName("dic_bank")
    public DicBank dicBank;

    public static class DicBank {
        public String name;
        @SerializedName("is_need_details")
        public int isNeedDetails;
    }
}
