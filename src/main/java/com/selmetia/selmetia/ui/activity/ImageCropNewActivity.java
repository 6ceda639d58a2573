/*
 * Crops one image file to a fixed aspect ratio and returns the path of the saved crop. The caller
 * passes the source path and ratio. initWidget decodes a downsampled bitmap, shows it in
 * CropImageView and preselects a centered square. Finish crops the selection, writes it as a JPEG
 * into the temp directory and returns that path under "Result".
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCropNewActivity extends BaseActivity {
    private CropImageView cropImageView;

    private String mPath;
    /**
     * Aspect ratio parts; both default to 1, which gives a square crop.
     */
    private int radioX;
    private int radioY;

    public static void start(Activity activity, String path, int radioX, int radioY, int requestCode) {
        Intent starter = new Intent(activity, ImageCropNewActivity.class);
        starter.putExtra("Path", path);
        starter.putExtra("RadioX", radioX);
        starter.putExtra("RadioY", radioY);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);
        if (intent != null) {
            mPath = intent.getStringExtra("Path");
            radioX = intent.getIntExtra("RadioX", 1);
            radioY = intent.getIntExtra("RadioY", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop_new;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.tv_cancel);
        setOnClick(R.id.tv_finish);

        cropImageView = (CropImageView) findById(R.id.cropImageView);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setAspectRatio(radioX, radioY);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setMultiTouchEnabled(true);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setMinCropResultSize(500, 500);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image dimensions into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);

        options.inSampleSize = 1;
        // Downsampling is only used when a side exceeds 1400 pixels; smaller images are decoded at
        // full size.
        if (options.outWidth > 1400 || options.outHeight > 1400) {
            options.inSampleSize = ImageUtil.calSimpleSize(options, 1400);
        }
        options.inJustDecodeBounds = false;

        Bitmap img = BitmapFactory.decodeFile(mPath, options);
        // A file that cannot be decoded closes the screen without setting a result.
        if (img == null) {
            finish();
            return;
        }
        cropImageView.setImageBitmap(img);

        int width = img.getWidth();
        int height = img.getHeight();
        Rect rect;
        int x;
        int y;
        int side;
        // Takes the largest centered square. For example, a 1000x1400 bitmap gives x 0, y 200,
        // side 1000, so the rect is (0, 200, 1000, 1200).
        if (width < height) {
            x = 0;
            y = (height - width) / 2;
            side = width;
        } else {
            x = (width - height) / 2;
            y = 0;
            side = height;
        }

        //设置矩形截图大小
        rect = new Rect(x, y, x + side, y + side);
        cropImageView.setCropRect(rect);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_finish:
                try {
                    // RESIZE_INSIDE keeps the output within 1400x1400.
                    Bitmap cropped = cropImageView.getCroppedImage(1400, 1400, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
                    // A millisecond timestamp keeps each saved file name distinct.
                    String newPath = Config.File.TEMP_PATH + System.currentTimeMillis() + ".jpeg";
                    if (ImageUtil.saveBitmapToFile(cropped, newPath)) {
                        // The bitmap is recycled only after a successful save. If the save fails,
                        // a toast is shown and the screen stays open so the user can try again.
                        cropped.recycle();
                        Intent intent = new Intent();
                        intent.putExtra("Result", newPath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show("保存图片失败，请重试");
                    }
                } catch (OutOfMemoryError error) {
                    // Running out of memory while cropping is caught, so the screen stays open and
                    // the user is asked to retry.
                    System.gc();
                    ToastUtil.show("保存图片失败，请重试");
                }

                break;
        }
    }
}
