/*
 * Groups local images under a folder name and path, with one cover image.
 */
package com.selmetia.selmetia.entity;

import android.text.TextUtils;

import com.selmetia.selmetia.utils.DebugUtil;

import java.util.List;

public class ImageFolder {
    public String name;
    public String path;
    public LocalImage cover;
    public List<LocalImage> images;

    @Override
    public boolean equals(Object o) {
        // Equality depends only on path via TextUtils.equals, so two null paths match. A null
        // argument throws inside the try and falls back to an identity comparison, which gives
        // false.
        ImageFolder folder = (ImageFolder) o;
        boolean samePath;
        try {
            samePath = TextUtils.equals(folder.path, path);
        } catch (Exception e) {
            DebugUtil.log(e);
            samePath = super.equals(o);
        }
        return samePath;
    }
}
