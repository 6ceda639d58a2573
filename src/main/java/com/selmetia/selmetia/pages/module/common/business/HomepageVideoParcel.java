/*
 * An abstract video parcel for videos shown on the homepage, which fixes the size limit, the
 * over-limit tip, both upload sources and the web view flag. Each override is final, so subclasses
 * cannot change these values.
 */
package com.selmetia.selmetia.pages.module.common.business;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource;

/**
 * 首页展示视频
 */
public abstract class HomepageVideoParcel extends BusinessVideoParcel {
    @Override
    public final Long maxSize() {
        // 200 * 1024 becomes 204800 as an int, then * 1024L gives 209,715,200 bytes as a long.
        return 200 * 1024 * 1024L;
    }

    @NonNull
    @Override
    public final String maxLimitTips() {
        return "首页视频最大支持200MB，请手动压缩后再试哦";
    }

    @Override
    public final VideoSource getUploadSource() {
        return VideoSource.HomePage;
    }

    @Override
    public final ImageSource getUploadCoverSource() {
        return ImageSource.VIDEO_COVER_HOMEPAGE;
    }

    @Override
    public final boolean getForWebView() {
        return true;
    }
}
