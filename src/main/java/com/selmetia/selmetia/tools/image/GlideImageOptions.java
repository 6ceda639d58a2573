package com.selmetia.selmetia.tools.image;

import com.bumptech.glide.load.Option;

public abstract class GlideImageOptions {
    public static final Option OUTPUT_FORMAT;
    public static final Option RESIZE_MODE;
    static {
        // Memory options stay out of the disk cache key.
        Option mode = Option.memory("MODE");
        RESIZE_MODE = mode;
        Option format = Option.memory("FORMAT");
        OUTPUT_FORMAT = format;
        Option.memory("QUALITY");
    }
}
