package com.selmetia.selmetia.util.network;

import okhttp3.MediaType;

public class OkHttpUtil {

    /** Type of the JSON request bodies the older screens post. */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
