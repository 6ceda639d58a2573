/*
 * Declares a single bodiless POST call whose payload decodes into ShootPromotionExists.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ShootPromotion {

    @POST("api/p/shootPromotion/exists")
    Call<API.Response<ShootPromotionExists>> shootPromotionExists();

    class ShootPromotionExists {

        /**
         * If the reply omits this key, the field keeps Java's default of false, and the text
         * fields below then stay null.
         */
        public boolean has_shoot_promotion;

        public String title;
        public String content;
        public String url;
        public String jumpButton;
    }
}
