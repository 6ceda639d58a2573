/*
 * Memory-only Glide option keys for resize mode and output format; with no default, each reads
 * null until set.
 */
package com.selmetia.selmetia.tools.image;

import com.bumptech.glide.load.Option;

public abstract class GlideImageOptions {
    public static final Option OUTPUT_FORMAT;
    public static final Option RESIZE_MODE;
    static {
        RESIZE_MODE = Option.memory("MODE");
        OUTPUT_FORMAT = Option.memory("FORMAT");
        Option.memory("QUALITY");
    }
}
