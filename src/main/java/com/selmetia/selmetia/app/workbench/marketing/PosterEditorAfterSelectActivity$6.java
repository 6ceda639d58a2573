/*
 * Handles the bottom list dialog's choices for replacing a poster image. Choice 0 passes an empty
 * CommonImageSelectorActivity parcel. Choice 1 passes a parcel pre-filled with the series cover
 * and series images. Both calls go to CommonTextInputActivity.TEMPLATE.start. When a selection is
 * committed, only the first image is sent to startCrop. startCrop opens UCrop with the aspect
 * ratio of the stored view and writes the result to a cache file.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.net.Uri;
import android.view.View;

import com.selmetia.selmetia.base.bean.BeanUrl;
import com.selmetia.selmetia.base.js.AJumpJSInterface$2;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.third.ThirdUCropTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.CharsKt;

/**
 * The items are the dialog's row labels, and onClick receives the index of the tapped row.
 */
public final class PosterEditorAfterSelectActivity$6 extends CommonBottomListDialog.Parcel {
    public final PosterEditorAfterSelectActivity activity;
    public final View view;

    public PosterEditorAfterSelectActivity$6(final PosterEditorAfterSelectActivity activity, final String[] items, final View view) {
        super(items);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(final int position) {
        PosterEditorAfterSelectActivity activity = this.activity;
        {
            // Only indexes 0 and 1 are handled; a tap on any other row does nothing.
            if (position == 0) {
                // 唤起选择框
                final CommonImageSelectorActivity.Parcel parcel = new CommonImageSelectorActivity.Parcel() {
                    @Override
                    public void onCommit(ArrayList images) {
                        // For a local pick the image's own uri goes straight to cropping.
                        startCrop(((BeanImage) images.get(0)).uri);
                    }
                };
                CommonTextInputActivity.TEMPLATE.start(activity, parcel);
            } else if (position == 1) {
                // 唤起选择框
                final CommonImageSelectorActivity.Parcel parcel = new CommonImageSelectorActivity.Parcel() {
                    @Override
                    public List<BeanImage> input() {
                        ArrayList<BeanImage> images = new ArrayList<>();

                        // 封面
                        images.add(new BeanImage(activity.mSeries.cover_url));

                        for (BeanUrl beanUrl : activity.mSeries.tb_series_images) {
                            images.add(new BeanImage(beanUrl.getUrl()));
                        }

                        // 返回
                        return images;
                    }

                    @Override
                    public void onCommit(ArrayList images) {
                        // Offered series images are referenced by their server path, which is
                        // parsed into a Uri for UCrop.
                        startCrop(Uri.parse(((BeanImage) images.get(0)).serverPath));
                    }
                };

                CommonTextInputActivity.TEMPLATE.start(activity, parcel);
            }
        }
    }

    public void startCrop(Uri localImageOrCloudUri) {
        // The file returned by CharsKt.cacheImage() becomes the crop's output destination.
        File src = CharsKt.cacheImage();

        // 图片裁剪
        PosterEditorAfterSelectActivity activity = this.activity;
        {
            UCrop.Options options = ThirdUCropTool.getUCropOptions();
            // The crop ratio follows the view's current pixel size; for example, a 540×960 view
            // gives a 9:16 crop box.
            options.withAspectRatio(view.getWidth(), view.getHeight());
            UCrop crop = UCrop.of(localImageOrCloudUri, Uri.fromFile(src))
                    .withOptions(options);
            // The crop result goes to an AJumpJSInterface$2 built with this parcel and the byte 1.
            activity.startActivityForResult(crop.getIntent(activity), new AJumpJSInterface$2(this, (byte) 1));
        }
    }
}
