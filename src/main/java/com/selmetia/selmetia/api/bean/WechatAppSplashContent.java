/*
 * Describes one splash entry for TbUserWxappSettingAppend: cover and video addresses, media type,
 * an is_pfop flag and named file items.
 */
package com.selmetia.selmetia.api.bean;

import java.util.List;

public class WechatAppSplashContent {

        public int is_pfop;
        public String cover_url;
        public String media_type;
        public String video_url;
        public List<Item> list;

        public static class Item {
            public String url;
            public String file_name;
        }

}
