/*
 * Declares Retrofit calls for the user's own music library, categorised background music, music
 * search and URL lookup, image and video upload tokens, and description templates, along with the
 * types their responses map into. myMusic(), bgMusic() and the upload call all use Music or a type
 * shaped like it, while searchMusic() and getMusicURL() have their own nested response beans.
 * Every call returns a Call whose body is wrapped in API.Response. The form-encoded calls send
 * their arguments as fields in the POST body, and the others send no fields at all.
 */
package com.selmetia.selmetia.api;

import android.support.annotation.Nullable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Music, upload-token and description-template endpoints. Paths under selmetia/ and under api/p/
 * are both relative, so they resolve against the same Retrofit base URL.
 */
public interface Other {

    /**
     * Returns the user's tracks as a flat list of Music. bgMusic() returns Music items grouped by
     * category instead.
     */
    @POST("api/p/user/music/list")
    Call<API.Response<List<Music>>> myMusic();

    /**
     * Each Musics element pairs a category name with its tracks. Building one flat list means
     * joining every element's musics list.
     */
    @POST("api/p/user/h5/bgmusic/getCategoriedList")
    Call<API.Response<List<Musics>>> bgMusic();

    /**
     * Takes no arguments and answers with a single is_available flag.
     */
    @POST("api/p/work/p/checkMusicModuleAvailable/v2")
    Call<API.Response<CheckMusicModuleAvailable>> checkMusicModuleAvailable();

    /**
     * The id is a primitive int, while Music.id is a boxed Integer. Passing a null Music.id here
     * throws NullPointerException on unboxing, so check it before the call.
     */
    @FormUrlEncoded
    @POST("api/p/user/music/delete")
    Call<API.Response<Object>> deleteMyMusic(
            @Field("id") int musicId
    );

    /**
     * Sends the id under the key netease_id. The GetMusicURL result has its own code and data
     * list, which sit inside the API.Response wrapper.
     */
    @FormUrlEncoded
    @POST("picbling/getMusicURL/v2")
    Call<API.Response<GetMusicURL>> getMusicURL(
            @Field("netease_id") int neteaseId
    );

    /**
     * Image and video tokens come from two different paths but share the Token type, so the caller
     * chooses the call by media kind. The picbling/ paths above are relative as well and resolve
     * against the same base URL.
     */
    @POST("selmetia/qiniu/uptoken")
    Call<API.Response<Token>> qiniuImageToken();

    @POST("api/p/qiniu/getVideoUptoken")
    Call<API.Response<Token>> qiniuVideoToken();

    @FormUrlEncoded
    @POST("picbling/searchMusic/v2")
    Call<API.Response<SearchMusic>> searchMusic(
            @Field("name") String name
    );

    @FormUrlEncoded
    @POST("api/p/user/music/upload")
    Call<API.Response<UploadMyMusic>> uploadMyMusic(
            @Field("name") String name,
            @Field("url") @Nullable String url,
            @Field("netease_id") @Nullable Integer neteaseId
    );

    /**
     * Takes no arguments and returns every template as a WorkDescTemplate.
     */
    @POST("api/p/h5/template/list")
    Call<API.Response<List<WorkDescTemplate>>> workDescTemplate();

    /**
     * Element of bgMusic(): one category name and the tracks under it.
     */
    class Musics {

        public String category_name;
        public List<Music> musics;
    }

    /**
     * Result of uploadMyMusic(). Its numeric fields other than id and netease_id are double here
     * but int in Music, so copying them needs a cast; for example, length 180.0 becomes 180.
     */
    class UploadMyMusic {

        public String category_name;
        public String name;

        public double length;
        public double source;
        public double cited_count;
        public double is_delete;
        public String createdAt;
        public String updatedAt;
        public double user_id;
        public double sequence;

        public int id;
        public int netease_id;
    }

    class Music {

        public String name;
        public String url;
        public int length;
        public String category_name;
        public int source;
        public int sequence;
        public int cited_count;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        /**
         * netease_id and id are boxed Integer, so either can be null. Unboxing a null one into an
         * int parameter, such as the one getMusicURL() or deleteMyMusic() takes, throws.
         */
        public Integer netease_id;
        public int user_id;
        public Integer id;
        public Object deletedAt;
    }

    class CheckMusicModuleAvailable {
        public boolean is_available;
    }


    /**
     * Carries its own code next to the wrapper's, plus a list of DataBean entries. Each entry has
     * a url, size, md5 and further numeric and flag fields.
     */
    class GetMusicURL {
        public int code;
        public List<DataBean> data;

        public static class DataBean {

            public int id;
            public String url;
            public int br;
            public int size;
            public String md5;
            public int code;
            public int expi;
            public int fee;
            public int payed;
            public int flag;
            public boolean canExtend;
            public double gain;
            public Object uf;
            public String type;
        }
    }

    /**
     * Only the token string is mapped. Both token calls return this same type.
     */
    class Token {

        public String token;
    }

    /**
     * Result of searchMusic(): a songCount plus the list of song entries.
     */
    class SearchMusic {

        public int songCount;
        public List<SongsBean> songs;

        public static class SongsBean {

            public int id;
            public String name;
            public AlbumBean album;
            public int duration;
            public int copyrightId;
            public int status;
            public int rtype;
            public int ftype;
            public int mvid;
            public int fee;
            public Object rtUrl;
            /**
             * Fields typed List<?> or Object, like this one, are not mapped to any bean. Their
             * elements need a cast at each use.
             */
            public List<?> rtUrls;
            public String mp3Url;
            public Object audition;
            public int copyright;
            public int dayPlays;
            public int hearTime;
            public int position;
            public int playedNum;
            public int no;
            public int popularity;
            public String ringtone;
            public Object crbt;
            public boolean starred;
            public int starredNum;
            public Object rurl;
            public int score;
            public List<String> transNames;
            public List<?> alias;
            public String commentThreadId;
            public String copyFrom;
            public String disc;
            public BMusicBean bMusic;
            public LMusicBean lMusic;
            public MMusicBean mMusic;
            public HMusicBean hMusic;
            public List<ArtistsBeanX> artists;


            /**
             * BMusicBean, LMusicBean, MMusicBean and HMusicBean have the same fields but are four
             * separate types. A helper written for one cannot accept the others without an
             * overload for each.
             */
            public static class BMusicBean {

                public int id;
                public int size;
                public String extension;
                public int sr;
                /**
                 * dfsId is a long. Copying it into an int would cut off its high bits.
                 */
                public long dfsId;
                public int bitrate;
                public String name;
                public int playTime;
                public double volumeDelta;
            }

            public static class LMusicBean {

                public int id;
                public String name;
                public int size;
                public String extension;
                public int sr;
                public long dfsId;
                public int bitrate;
                public int playTime;
                public double volumeDelta;
            }

            public static class MMusicBean {

                public int id;
                public String name;
                public int size;
                public String extension;
                public int sr;
                public long dfsId;
                public int bitrate;
                public int playTime;
                public double volumeDelta;
            }

            public static class HMusicBean {

                public int id;
                public String name;
                public int size;
                public String extension;
                public int sr;
                public long dfsId;
                public int bitrate;
                public int playTime;
                public double volumeDelta;
            }

            public static class AlbumBean {

                public int id;
                public String name;
                public ArtistBean artist;
                /**
                 * publishTime, picId and pic are long here, while ArtistBean.picId below is an
                 * int.
                 */
                public long publishTime;
                public int size;
                public int copyrightId;
                public int status;
                public long picId;
                public String blurPicUrl;
                public int companyId;
                public long pic;
                public String picUrl;
                public String commentThreadId;
                public String briefDesc;
                public String tags;
                public String company;
                public String description;
                public List<?> songs;
                public List<?> alias;
                public String type;
                public List<ArtistsBean> artists;

                /**
                 * ArtistBean, ArtistsBean and ArtistsBeanX share one field layout but are three
                 * types. They hold the album's single artist, the album's artist list and the
                 * song's artist list.
                 */
                public static class ArtistBean {

                    public int id;
                    public String name;
                    public int albumSize;
                    public int picId;
                    public String img1v1Url;
                    public String picUrl;
                    public String briefDesc;
                    public String trans;
                    public int img1v1Id;
                    public int musicSize;
                    public List<?> alias;
                }

                public static class ArtistsBean {

                    public int id;
                    public String name;
                    public int albumSize;
                    public int picId;
                    public String img1v1Url;
                    public String picUrl;
                    public String briefDesc;
                    public String trans;
                    public int img1v1Id;
                    public int musicSize;
                    public List<?> alias;
                }
            }

            public static class ArtistsBeanX {
                public int id;
                public String name;
                public int albumSize;
                public int picId;
                public String img1v1Url;
                public String picUrl;
                public String briefDesc;
                public String trans;
                public int img1v1Id;
                public int musicSize;
                public List<?> alias;
            }
        }
    }

    /**
     * Element of workDescTemplate(). categories is held as one String, while category_id is a
     * single int.
     */
    class WorkDescTemplate {
        public int id;
        public String name;
        public String content;
        public String categories;
        public int category_id;
        public int cited_count;
        public int sequence;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
    }
}
