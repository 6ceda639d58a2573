/*
 * Declares two Retrofit POST endpoints without arguments that fetch poster template previews and
 * share text templates; the nested classes are their response models, and PosterTemplateText keeps
 * createdAt and deletedAt as untyped Object.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface Marketing {

    @POST("api/p/series/post/templates")
    Observable<List<PosterTemplatePreview>> posterTemplatePreview();

    @POST("api/p/user/shareSeriesWordslist")
    Observable<List<PosterTemplateText>> posterTemplateText();

    class PosterTemplatePreview {

        public int id;
        public String thumbnail_url;
        public String url;
        public int use_count;
    }

    class PosterTemplateText {

        public int id;
        public String title;
        public String content;
        public String img_url;
        public String share_title;
        public Object createdAt;
        public String updatedAt;
        public Object deletedAt;
    }
}
