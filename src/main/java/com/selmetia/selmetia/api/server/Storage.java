/*
 * Declares Retrofit calls that read and change retention settings, at account level and per order,
 * plus storage and traffic expiry status. StorageConfig lists the selectable options for three
 * media kinds: origin, zip and decorated. SimpleStorageConfig carries one option per kind instead
 * of a list. Reads send nothing or a single order_id form field, while modifications send a
 * caller-built body map.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Storage {

    @POST("api/p/user/storage/config/get")
    Observable<StorageConfig> getConfig();

    @POST("api/p/user/storage/config/modify")
    Observable<Object> modifyConfig(@Body Map<String, Object> body);

    /**
     * Same StorageConfig shape as getConfig, scoped to one order through the order_id form field.
     */
    @FormUrlEncoded
    @POST("api/p/user/order/storage/config/get")
    Observable<StorageConfig> getConfigById(@Field("order_id") int order_id);

    @POST("api/p/user/order/storage/config/modify")
    Observable<Object> modifyConfigWithOrder(@Body Map<String, Object> body);

    /**
     * Each list is one option set for a media kind. In the sample exactly one entry per list has
     * checked true, marking the current choice.
     */
    class StorageConfig {

        /**
         * is_keep_order_thumbs : 1
         * origin : [{"id":1,"text":"永久保留","effectCount":0,"checked":false,"willClear":false,"day":0},{"id":2,"text":"10天","effectCount":28695,"checked":false,"willClear":false,"day":10},{"id":3,"text":"15天","effectCount":28695,"checked":true,"willClear":false,"day":15},{"id":4,"text":"25天","effectCount":28695,"checked":false,"willClear":false,"day":25},{"id":5,"text":"30天","effectCount":28695,"checked":false,"willClear":false,"day":30}]
         * zip : [{"id":1,"text":"永久保留","effectCount":0,"checked":true,"willClear":false},{"id":2,"text":"10天","effectCount":28564,"checked":false,"willClear":false,"day":10},{"id":3,"text":"15天","effectCount":28564,"checked":false,"willClear":false,"day":15},{"id":4,"text":"25天","effectCount":28564,"checked":false,"willClear":false,"day":25},{"id":5,"text":"30天","effectCount":28564,"checked":false,"willClear":false,"day":30}]
         * decorated : [{"id":1,"text":"永久保留","effectCount":0,"checked":true,"willClear":false},{"id":2,"text":"10天","effectCount":16308,"checked":false,"willClear":false,"day":10},{"id":3,"text":"15天","effectCount":16308,"checked":false,"willClear":false,"day":15},{"id":4,"text":"25天","effectCount":16308,"checked":false,"willClear":false,"day":25},{"id":5,"text":"30天","effectCount":16308,"checked":false,"willClear":false,"day":30}]
         */

        public int is_keep_order_thumbs;

        public List<ConfigBean> origin;
        public List<ConfigBean> zip;
        public List<ConfigBean> decorated;

        /**
         * One retention option. In the sample, day is the retention length in days, and the
         * keep-forever option either has day 0 or omits day, which reads as 0 either way.
         */
        public static class ConfigBean {
            /**
             * id : 1
             * text : 永久保留
             * effectCount : 0
             * checked : false
             * willClear : false
             * day : 0
             */

            public int id;
            public String text;
            public int effectCount;
            public boolean checked;
            public boolean willClear;
            public int day;
        }
    }

    @POST("api/p/user/order/storage/expired")
    Observable<StorageInfo> getStorageExpired();

    /**
     * Flags and day counts are ints, and image and video traffic are tracked separately from
     * storage.
     */
    class StorageInfo {
        //是否过期
        public int is_storage_expired;
        public int can_use_storage;
        public int is_image_traffic_expired;
        public int is_video_traffic_expired;
        public int can_use_image_traffic;
        public int can_use_video_traffic;
        public int image_expire_day;
        public int video_expire_day;
    }

    @POST("api/p/user/storage/config/getSimple")
    Observable<SimpleStorageConfig> getSimpleConfig();

    /**
     * Reuses StorageConfig.ConfigBean, so text, day and the other fields mean the same for each
     * kind.
     */
    class SimpleStorageConfig {

        /**
         * origin : {"id":3,"text":"10天","effectCount":30940,"checked":false,"willClear":false,"day":10}
         * zip : {"id":2,"text":"永久保留","effectCount":52191,"checked":false,"willClear":false,"day":0}
         * decorated : {"id":1,"text":"永久保留","effectCount":39433,"checked":true,"willClear":false,"day":0}
         */

        public StorageConfig.ConfigBean origin;
        public StorageConfig.ConfigBean zip;
        public StorageConfig.ConfigBean decorated;
    }
}
