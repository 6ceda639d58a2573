/*
 * Declares one POST call reporting whether a shoot promotion exists, with title, content, button
 * text and url to show.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ShootPromotion {
    @POST("api/p/shootPromotion/exists")
    Observable<ShootPromotionExists> shootPromotionExists();

    class ShootPromotionExists {

        public boolean has_shoot_promotion;
        public String title;
        public String content;
        public String jumpButton;
        public String url;
    }
}
