/*
 * Retrofit service for music and scan endpoints; every method is a POST returning an RxJava
 * Observable, and no request is sent until that Observable is subscribed. Methods marked
 * @FormUrlEncoded send their arguments as named form fields, and the rest post with no parameters.
 * Replies are mapped onto the nested classes, whose public field names match the reply's keys.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Other {

    @FormUrlEncoded
    @POST("api/p/user/scan/createWork")
    Observable<Object> scanCreateWork(@Field("auth_token") String authToken, @Field("login_token") String loginToken);

    /**
     * The reply is a list of categories, each holding its own list of Music entries (see Musics).
     */
    @POST("api/p/user/h5/bgmusic/getCategoriedList")
    Observable<List<Musics>> bgMusic();

    @POST("api/p/work/p/checkMusicModuleAvailable")
    Observable<CheckMusicModuleAvailable> checkMusicModuleAvailable();

    @FormUrlEncoded
    @POST("api/p/work/getMusicURL/v3")
    Observable<GetMusicURL> getMusicURL(@Field("netease_id") Long netease_id);

    @FormUrlEncoded
    @POST("api/p/work/searchMusic/v2")
    Observable<SearchMusic> searchMusic(@Field("name") String name);

    @FormUrlEncoded
    @POST("api/p/user/music/addNeteaseMusic")
    Observable<Other.UploadMyMusic> uploadMyMusic(@Field("name") String name, @Field("url") String url,
            @Field("netease_id") Long netease_id);

    @POST("api/p/user/music/list")
    Observable<List<Music>> myMusic();

    @FormUrlEncoded
    @POST("api/p/user/music/delete")
    Observable<Object> deleteMyMusic(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/p/user/modifyDefaultMusicId")
    Observable<Object> modifyDefaultMusic(@Field("default_music_id") int musicId);

    /**
     * The reply is a bare integer rather than an object.
     */
    @FormUrlEncoded
    @POST("api/p/user/use/music/work/count")
    Observable<Integer> checkMusic(@Field("id") int id);

    class CheckMusicModuleAvailable {
        public boolean is_available;
    }

    class GetMusicURL {
        public String url;
    }

    class SearchMusic {

        public List<SongsBean> songs;

        public static class SongsBean {

            public Long id;
            public String name;

            public AlbumBean album;

            public List<ArtistsBeanX> artists;

            public static class AlbumBean {

                public String blurPicUrl;
            }

            public static class ArtistsBeanX {

                public int id;
                public String name;
            }
        }
    }

    class Musics {
        public String category_name;
        public List<Music> musics;
    }

    /**
     * id is a boxed Integer, so it is null when the reply lacks it; unboxing it for deleteMyMusic
     * or modifyDefaultMusic, which take an int, would then throw.
     */
    class Music {
        public Integer id;
        public int user_id;
        public int source;
        public String name;
        public String url;
        public int length;
        public Long netease_id;
        public String category_name;
    }

    class UploadMyMusic {
        public Long netease_id;
        public double user_id;
        public double source;
        public String name;
        public String updatedAt;
        public String createdAt;
        public int id;
        public double length;
    }
}
