/*
 * Models a work: its metadata, ordered content blocks, videos, categories, team members and
 * optional live-event details. images() and description() build views of the content list on their
 * first call and keep them in private caches. getVideoInfo() maps each VideosBean to a
 * VideoAdapter. LiveAppends converts its live_time JSON string to and from a Time start/end pair
 * with Gson.
 */
package com.selmetia.selmetia.api.bean;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.api.server.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkInfo {

    public static class WorkCategory {

        public int id;
        public String name;
        public String cover_url;
        public List<WorkChildCategory> childrens;
    }

    public static class WorkChildCategory {
        public int id;
        public String name;
        public String parent_id;
    }

    public int id;
    public int user_id;
    public int customer_id;
    public int text_temp_id;
    public int favor_count;
    public int read_count;

    public String title = "";
    public String description;
    public String uuid;
    public String pwd;
    public String video_url = "";
    public List<VideosBean> videos;

    public String cover_url = "";
    public String cover_url_src = "";
    public String new_cover_url = "";
    public int unread_gift_count;
    public List<Content> content = new ArrayList<>();
    public String createdAt = "";
    public String updatedAt;
    public Customer customer;
    public int view_type;
    public int can_download;
    public int is_rotate;
    public int show_gift;
    public boolean isForAll = false; //是否全选
    public List<WorkCategory> work_categorys;
    public List<Integer> work_category_ids;
    public int user_set_category;
    public int is_infinite_capacity;
    public float play_speed;
    public int effect_type;
    public int is_top;
    public LiveAppends liveAppends;
    public int bg_music_id;



    /**
     * A null cache means the value has not been built yet. Once built, it is reused even if
     * content is replaced or edited later.
     */
    private String mCacheDescription;
    private List<String> mCacheImages;
    public int show_waterfall_flow;
    public int is_pure_mode;
    public int play_adaptive_screen;
    public List<User.Teammate> member_list;
    public int play_mode ;
    public Selmetia.ImageInfo coverInfo;
    public List<String> watarmark_urls;
    public int img_source;

    /**
     * Collects image_url from every content block with content_type 1, keeping list order; blocks
     * of other types are skipped. Later calls return the same list instance, so changes a caller
     * makes to it show up on every later call.
     */
    public List<String> images() {
        if (mCacheImages == null) {
            mCacheImages = new ArrayList<>();
            if (this.content != null) {
                for (Content mContent : this.content) {
                    if (mContent.content_type == 1) {
                        mCacheImages.add(mContent.image_url);
                    }
                }
            }

        }
        return mCacheImages;
    }

    /**
     * Scans every block with content_type 0, and each match overwrites the previous one, so the
     * last text block wins. For example, text blocks "a" then "b" give "b". With no text block, or
     * a null content list, the result is "" and that empty value is cached.
     */
    public String description() {
        if (mCacheDescription == null) {
            mCacheDescription = "";
            if (this.content != null) {
                for (Content mContent : this.content) {
                    if (mContent.content_type == 0) {
                        mCacheDescription = mContent.text_content;
                    }
                }
            }
        }
        return mCacheDescription;
    }

    /**
     * Builds a new list on each call, copying only url, cover, type, is_pfop and desc from each
     * VideosBean; fields such as video_play_url and video_size are not carried over. videos is
     * iterated without a null check, so it must be set.
     */
    public List<VideoAdapter> getVideoInfo() {
        List<VideoAdapter> infoList = new ArrayList<>();
        for (VideosBean videosInfo : videos) {
            infoList.add(new VideoAdapter(videosInfo.video_url,videosInfo.video_cover_url,videosInfo.video_type,videosInfo.is_pfop,videosInfo.desc));
        }
        return infoList;
    }

    public static class Content {

        public int id;
        public int work_id;
        public int content_type;
        public int sequence;
        public String text_content;
        public int image_size;
        public int image_width;
        public int image_height;
        public String image_url;
        public String image_filename;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public String photo_time;
        public int text_alignment;
        public int is_new;


        /**
         * image_size is divided by 1024 twice with integer truncation, so this is true only from
         * 21*1024*1024 = 22020096 upward. For example, 22020095 truncates to 20 and returns false.
         */
        public boolean sizeWarning() {
            return image_size / 1024 / 1024 > 20;

        }
    }


    public class Customer {

        public int id;
        public String name;
    }

    public static class VideosBean {
        public int id;
        public int work_id;
        public int sequence;
        public String video_url;
        public String video_play_url;
        public int is_pfop;
        public String createdAt;
        public String updatedAt;
        public int video_type;
        public int video_size;
        public Object deletedAt;
        public Object custom_video_cover;
        public String video_cover_url;
        public VideoTextDesc desc;


        /**
         * Sets only the URL, type and is_pfop; every other field keeps its Java default (0 or
         * null).
         */
        public VideosBean(String video_url, int video_type, int is_pfop)
        {
            this.video_url= video_url;
            this.video_type = video_type;
            this.is_pfop = is_pfop;
        }
    }

    public static class VideoAdapter
    {
        public String url;
        public String cover_url;
        public int video_type;
        public int is_pfop;
        public VideoTextDesc desc;

        public VideoAdapter(String url, String cover_url, int video_type, int is_pfop, VideoTextDesc desc) {
            this.url = url;
            this.cover_url = cover_url;
            this.video_type = video_type;
            this.is_pfop = is_pfop;
            this.desc = desc;
        }
    }

    public static class VideoTextDesc {
        public String text;
        public VideoTextDescAttributes attributes;
    }

    public static class VideoTextDescAttributes {
        public int alignment;
    }

    public static class LiveAppends {

        public int id;
        public int work_id;
        public String live_time;                        // Time 的 JSON：{"start":..., "end":...}
        public String live_address;
        public String live_qrcode_url;
        public int is_contact_open;
        public int is_order_open;
        public String live_description;            // 简介

        /**
         * Overwritten by each getLiveTime() call with the parsed value; the fallback Time built
         * for a null parse is not stored here.
         */
        private Time liveTime;


        /**
         * Parses live_time on every call. Gson returns null for a null or empty string, and then a
         * new Time whose start and end are both the current time in milliseconds is returned. A
         * malformed string makes Gson throw rather than fall back.
         */
        public Time getLiveTime() {
            String iveTime = live_time;
            Time time = new Gson().fromJson(iveTime, Time.class);
            liveTime = time;
            if (liveTime == null) {
                return new Time(new Date().getTime(), new Date().getTime());
            }
            return liveTime;
        }

        /**
         * Parses the current live_time, changes one end of it and returns the new JSON without
         * assigning live_time, so the caller must store the result. For example,
         * {"start":100,"end":200} with (300, false) gives {"start":100,"end":300}.
         */
        public String setLiveTimeGetJson(long time, boolean isStart) {
            return new Gson().toJson(getLiveTime().updateTime(time, isStart));
        }

        public static class Time {
            public long start;
            public long end;

            public Time(long start, long end) {
                this.start = start;
                this.end = end;
            }

            /**
             * Changes this instance in place and returns it, so the call can be chained straight
             * into serialisation.
             */
            public Time updateTime(long time, boolean isStart) {
                if (isStart) {
                    this.start = time;
                    return this;
                }
                end = time;
                return this;
            }
        }

        public int image_order;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public String live_logo_url;
        public int live_watermark_type;
        public String live_watermark_content;
        public int live_makeup_type;
        public int read_count_multiple;
        public List<String> posterUrls;

    }
}
