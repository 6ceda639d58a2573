/*
 * Declares Retrofit POST endpoints for help content: categories, an untyped details call, and a
 * question list; Question and Category are the response models.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Help {
    @POST("api/p/help/getCategories")
    Observable<List<Category>> getCategories();

    @POST("api/p/help/getDetails")
    Observable<Object> getDetails();

    /**
     * The map becomes the raw request body through the converter.
     */
    @POST("api/p/help/getQuestions")
    Observable<List<Question>> getQuestions(@Body Map<String, Object> body);

    class Question {
        public int category_id;
        public String content;
        public int id;
        public String title;
    }

    class Category {
        public String icon;
        public int id;
        public String title;
    }
}
