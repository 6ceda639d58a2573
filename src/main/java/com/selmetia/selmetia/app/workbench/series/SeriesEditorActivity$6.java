/*
 * Connects the editor's series video to the shared video preview screen, which
 * SeriesEditorActivity$$ExternalSyntheticLambda4 id 0 opens. Each getter reads the editor's
 * current mSeriesInfo at call time rather than a copy. onCommitted writes the preview's result
 * back into that same object and updates the status label.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource;

public final class SeriesEditorActivity$6 extends BusinessVideoParcel {
    public final /* synthetic */ SeriesEditorActivity this$0;

    public SeriesEditorActivity$6(SeriesEditorActivity seriesEditorActivity) {
        this.this$0 = seriesEditorActivity;
        VideoSource videoSource = VideoSource.Work;
        ImageSource imageSource = ImageSource.UNKNOWN;
    }

    /**
     * Because each getter reads the field when called, values from an earlier onCommitted are seen
     * by later calls.
     */
    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final String getCurrentPlayVideoUrl() {
        return this.this$0.mSeriesInfo.video_play_url;
    }

    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final int getCurrentShowIndex() {
        return this.this$0.mSeriesInfo.video_show_index;
    }

    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final int getCurrentVideoType() {
        return this.this$0.mSeriesInfo.video_type;
    }

    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final String getCurrentVideoUrl() {
        return this.this$0.mSeriesInfo.video_url;
    }

    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final String getVideoCoverUrl() {
        return this.this$0.mSeriesInfo.video_cover_url;
    }

    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final int getCurrentIsPfop() {
        return this.this$0.mSeriesInfo.is_pfop;
    }

    /**
     * Video type 0 shows the not-uploaded status; any other value shows uploaded.
     */
    @Override // com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
    public final void onCommitted(int videoType, String videoUrl, String coverUrl, int showIndex, int isPfop) {
        // All five values go into the SeriesInfo that the getters read, so the preview opened
        // again starts from the committed video.
        SeriesEditorActivity seriesEditorActivity = this.this$0;
        SeriesInfo seriesInfo = seriesEditorActivity.mSeriesInfo;
        seriesInfo.video_type = videoType;
        seriesInfo.video_url = videoUrl;
        seriesInfo.video_show_index = showIndex;
        seriesInfo.is_pfop = isPfop;
        seriesInfo.video_cover_url = coverUrl;
        seriesEditorActivity.mTvSeriesVideoStatus.setText(videoType == 0 ? "未上传" : "已上传");
    }
}
