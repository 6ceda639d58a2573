/*
 * Declares Retrofit endpoints for work categories and series categories, along with the shapes
 * they return. The listing calls take no fields, while the simple create, rename and delete calls
 * post form fields. The richer add, modify, move and resequencing calls send a caller-built map as
 * the request body. CategoryInfo nests its child categories and two crop settings for its vertical
 * and horizontal covers.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.Value;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Categories {

    class CategoryInfo {
        public int id;
        public int parent_id;
        public String name;
        public String cover_url;
        public String vertical_cover_url;
        public String horizontal_cover_url;
        public String sub_name;
        public int work_count;
        public int total_work_count;
        public int total_public_count;
        public VerticalCropBean vertical_crop;
        public HorizontalCropBean horizontal_crop;
        public int public_count;
        public int sequence;
        public List<CategoryChildren> childrens;

        /**
         * Only id, parent_id and name are printed; name appears in single quotes and shows as null
         * when unset.
         */
        @Override
        public String toString() {
            return "CategoryInfo{" +
                    "id=" + id +
                    ", parent_id=" + parent_id +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * Holds an x and y position and a scale as doubles, with its own vertical_cover_url;
         * HorizontalCropBean has the same shape for the horizontal cover.
         */
        public static class VerticalCropBean {
            public double x;
            public double y;
            public double scale;
            public String vertical_cover_url;

        }

        public static class HorizontalCropBean {
            public double x;
            public double y;
            public double scale;
            public String horizontal_cover_url;

        }
    }

    class CategoryChildren {
        public int id;
        public String name;
        public String cover_url;
        public String cover_url_src;
        public int public_count;
        public int work_count;
        public int sequence;
        public int parent_id;
    }

    @POST("api/p/work/getWorkCategoryList/v3")
    Observable<List<CategoryInfo>> getWorkCategoryListV3();

    /**
     * Adds user_id to the fields inherited from Value. getCategories returns a list of these, and
     * addCategory returns a single one.
     */
    class Category extends Value {
        public int user_id;
    }

    @POST("api/p/work/getCategories")
    Observable<List<Category>> getCategories();

    @FormUrlEncoded
    @POST("api/p/series/addCategory")
    Observable<Category> addCategory(@Field("name") String name);

    @FormUrlEncoded
    @POST("api/p/series/modifyCategory")
    Observable<Object> modifyCategory(@Field("category_id") int categoryId,
                                      @Field("name") String name);

    @FormUrlEncoded
    @POST("api/p/series/deleteCategory")
    Observable<Object> deleteCategory(@Field("category_id") int categoryId);

    /**
     * The Java parameter is named collectionId but is sent as id; getCategoryCoverSrc likewise
     * sends its collectionId as category_id.
     */
    @FormUrlEncoded
    @POST("api/p/work/deleteWorkCategory")
    Observable<Object> deleteWorkCategory(@Field("id") int collectionId);

    class CoverSrcData {
        public String cover_url_src;
    }

    @FormUrlEncoded
    @POST("api/p/work/getCategoryCoverSrc")
    Observable<CoverSrcData> getCategoryCoverSrc(@Field("category_id") int collectionId);

    /**
     * The whole map is written by the configured converter as the request body, so its keys become
     * the body's field names and nothing is form-encoded.
     */
    @POST("api/p/work/addWorkCategory/v2")
    Observable<Object> addWorkCategory(@Body Map<String, Object> body);

    @POST("api/p/work/modifyWorkCategory/v2")
    Observable<Object> modifyWorkCategory(@Body Map<String, Object> body);

    @POST("api/p/work/moveWorkByCategoryId")
    Observable<Object> moveWorkByCategoryId(@Body Map<String, Object> body);

    @POST("api/p/series/categories/modifySequence")
    Observable<Object> modifySeriesCategorySequence(@Body Map<String, Object> body);

    @POST("api/p/work/modifyWorkCategorySequence")
    Observable<Object> modifyWorkCategorySequence(@Body Map<String, Object> body);
}
