/*
 * Marks the object passed into the coupon selector and declares no members.
 */
package com.selmetia.selmetia.app.workbench.score;

public interface ScoreCouponSelectorActivity$Parcel {}
