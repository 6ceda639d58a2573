package com.hihonor.push.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity;
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity;
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard;
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto;

import java.io.IOException;
import java.io.InputStream;

/**
 * A step run later, told apart by classId:
 * - 14: the cover screen's "loopHomePage" link opens the tab its text names: the horizontal
 *   carousel when the website template can loop, else the covers;
 * - 15: a category with no cover yet starts the crop from the picture it was opened with, once
 *   the crop view has its size;
 * - 17: the storage dialog's positive button opens path for a VIP, else the VIP center.
 */
public final class c$$ExternalSyntheticLambda1 implements Runnable {

    public final Object owner;
    public final Object value;
    public final byte classId;

    public c$$ExternalSyntheticLambda1(Object owner, Object value, byte classId) {
        this.owner = owner;
        this.value = value;
        this.classId = classId;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 14: {
                UserInfoCoverActivity activity = (UserInfoCoverActivity) this.owner;
                UserInfoDto.TemplateDto template = (UserInfoDto.TemplateDto) this.value;
                Integer canSettingLoop = template.getCanSettingLoop();
                int tab = canSettingLoop != null && canSettingLoop == 1 ? 1 : 0;
                ((ViewPager2) activity.binding.tvAppendOption2).setCurrentItem(tab, true);
                return;
            }
            case 15: {
                WorkCategoryCoverEditActivity activity = (WorkCategoryCoverEditActivity) this.owner;
                WorkCategoryCoverEditActivity.Parcel parcel = (WorkCategoryCoverEditActivity.Parcel) this.value;
                Uri uri = parcel.uri;
                Bitmap bitmap = null;
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException ignored) {
                    // An unreadable picture leaves the crop empty.
                }
                if (bitmap == null) {
                    return;
                }
                // The picture itself is the original cover that saving uploads.
                activity.setCover(uri);
                activity.setMDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                activity.initCropImage();
                return;
            }
            default: {
                BuiltinImageUploadGuard guard = (BuiltinImageUploadGuard) this.owner;
                BuiltinImageUploadGuard.navToVipTargetOrCenter(guard.activity, (String) this.value);
            }
        }
    }
}
