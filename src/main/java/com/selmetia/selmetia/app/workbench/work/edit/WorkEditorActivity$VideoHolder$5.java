/*
 * Takes the images picked in the image selector and crops the first one with UCrop into a new PNG
 * file in the cache. It then uploads the cropped file and stores the returned URL as the video's
 * cover. isCrop chooses the crop settings: the ratio options when true, otherwise the plain
 * options locked to 16:9. When the upload finishes, onComplete writes the first result value into
 * video_cover_url and refreshes the video's row in the editor's adapter.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.tools.third.ThirdUCropTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.CharsKt;

// 编辑视频封面
public final class WorkEditorActivity$VideoHolder$5 extends CommonImageSelectorActivity.Parcel {

    public final WorkEditorActivity.VideoHolder holder;
    public final boolean isCrop;
    public final WorkInfo.VideosBean video;

    public WorkEditorActivity$VideoHolder$5(WorkInfo.VideosBean video, WorkEditorActivity.VideoHolder holder, boolean isCrop) {
        this.holder = holder;
        this.isCrop = isCrop;
        this.video = video;
    }

    @Override
    public void onCommit(ArrayList<BeanImage> list) {
        // The crop output goes to a cache file with a png extension, which matches the PNG
        // compression set below.
        File path = CharsKt.cacheFile(CharsKt.createUniqueName(), "png");

        UCrop.Options options;
        if (isCrop) {
            options = ThirdUCropTool.getUCropOptionsWithRadio();
        } else {
            options = ThirdUCropTool.getUCropOptions();
            options.withAspectRatio(16f, 9f);
        }

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        // The selection must hold at least one image, and only the first one is cropped.
        UCrop uCrop = UCrop.of(list.get(0).uri, Uri.fromFile(path))
                .withOptions(options);

        holder.this$0.startActivityForResult(uCrop.getIntent(holder.this$0), (resultCode, data) -> {
            // If the crop is cancelled or returns no data, the cover is left unchanged and nothing
            // is uploaded.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri resultUri = UCrop.getOutput(data);

                if (resultUri != null) {
                    WorkEditorActivity activity = holder.this$0;
                    // The image source and the work id are passed only when editing an existing
                    // work. In create mode both are null, and an img_source of 0 is also sent as
                    // null.
                    AbsUploader uploader = UploadTool.newImageUploader(activity, ImageSource.UNKNOWN,
                            !activity.mIsCreateMode && activity.mWork.img_source != 0 ? activity.mWork.img_source : null,
                            !activity.mIsCreateMode ? activity.mWork.id : null);
                    uploader.add(new BeanImage(resultUri));
                    uploader.start(new CommonProgressUploadCallback(activity.getSupportFragmentManager()) {
                        @Override
                        public void onComplete(List list, Map map) {
                            super.onComplete(list, map);

                            // With an empty result map the cover stays as it was. Otherwise the
                            // first value is used, which matches the single image added above.
                            if (!map.isEmpty()) {
                                String coverUrl = (String) map.values().iterator().next();
                                video.video_cover_url = coverUrl;
                                WorkEditorActivity editor = holder.this$0;
                                int index = editor.mWork.videos.indexOf(video);
                                if (index >= 0) {
                                    // 适配器位置比视频下标多 1
                                    editor.mAdapter.notifyItemChanged(index + 1);
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
