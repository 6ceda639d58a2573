/*
 * Holds eighteen view references for one screen, set once by the constructor; all are typed View
 * except itemOverdue, a ViewGroup.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;

public final class ActivityOrderEditBinding {
    public final View groupOverdue;
    public final View groupSettingShoot;
    public final View itemDecorateDiscount;
    /**
     * The one field typed ViewGroup, so callers can manage its children without a cast; every
     * other field needs a cast before class-specific calls.
     */
    public final ViewGroup itemOverdue;
    public final View itemSelectOverdue;
    public final View itemSettingDate;
    public final View itemSettingDecorate;
    public final View itemSettingDecorateNum;
    public final View itemSettingDecoratePrice;
    public final View itemSettingDeposit;
    public final View itemSettingExternalConsume;
    public final View itemSettingLocation;
    public final View itemSettingPaymentFinal;
    public final View itemSettingPrice;
    public final View itemSettingSelectSetting;
    public final View itemSettingSeries;
    public final View itemSettingTime;
    /**
     * llVideoTip, the last parameter, is also typed View despite its ll prefix.
     */
    public final View llVideoTip;

    /**
     * Seventeen of the view parameters are plain View, so any two of them can trade places and
     * still compile; keep calls in this order. Nothing is null-checked.
     */
    public ActivityOrderEditBinding(ViewGroup rootView, View groupOverdue, View groupSettingShoot, View itemDecorateDiscount, ViewGroup itemOverdue, View itemSelectOverdue, View itemSettingDate, View itemSettingDecorate, View itemSettingDecorateNum, View itemSettingDecoratePrice, View itemSettingDeposit, View itemSettingExternalConsume, View itemSettingLocation, View itemSettingPaymentFinal, View itemSettingPrice, View itemSettingSelectSetting, View itemSettingSeries, View itemSettingTime, View llVideoTip) {
        // Each assignment copies the same-named parameter; the order matches the field
        // declarations.
        this.groupOverdue = groupOverdue;
        this.groupSettingShoot = groupSettingShoot;
        this.itemDecorateDiscount = itemDecorateDiscount;
        this.itemOverdue = itemOverdue;
        this.itemSelectOverdue = itemSelectOverdue;
        this.itemSettingDate = itemSettingDate;
        this.itemSettingDecorate = itemSettingDecorate;
        this.itemSettingDecorateNum = itemSettingDecorateNum;
        this.itemSettingDecoratePrice = itemSettingDecoratePrice;
        this.itemSettingDeposit = itemSettingDeposit;
        this.itemSettingExternalConsume = itemSettingExternalConsume;
        this.itemSettingLocation = itemSettingLocation;
        this.itemSettingPaymentFinal = itemSettingPaymentFinal;
        this.itemSettingPrice = itemSettingPrice;
        this.itemSettingSelectSetting = itemSettingSelectSetting;
        this.itemSettingSeries = itemSettingSeries;
        this.itemSettingTime = itemSettingTime;
        this.llVideoTip = llVideoTip;
    }
}
