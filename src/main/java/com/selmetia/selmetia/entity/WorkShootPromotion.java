/*
 * Holds the title, content, jumpButton and url strings for a work's promotion, plus
 * hasShootPromotion, which is false when the key is absent.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品的摄影促销
 *
 */
public class WorkShootPromotion extends BaseEntity {

    public String title;
    public String content;
    public String jumpButton;
    @SerializedName("has_shoot_promotion")
    public boolean hasShootPromotion;
    public String url;

}
