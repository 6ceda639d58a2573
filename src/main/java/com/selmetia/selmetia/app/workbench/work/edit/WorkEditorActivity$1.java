/*
 * Sets up the image collator for starting a new work. It opens with the given images, no videos
 * and no covers, and it limits how many images can be added by the user's VIP status. On commit it
 * opens the work editor with the chosen covers, images and videos.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.content.Context;

import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import component.utilities.android.DataIntent;

import java.util.ArrayList;
import java.util.List;

public final class WorkEditorActivity$1 extends WorkImageCollatorActivity.Parcel {
    public final /* synthetic */ Context val$context;

    public WorkEditorActivity$1(Context context, ArrayList arrayList) {
        // Both cover slots start null and the video list starts empty.
        super(null, null, arrayList, new ArrayList<>());
        this.val$context = context;
    }

    @Override
    public final WorkImageCollatorActivity.Parcel.AddSetting allowAddNewImages() {
        // Image limit depends on the user's VIP status
        int i;
        // is_v of 1 with a custom or team VIP type gives 300, is_v of 1 with any other type gives
        // 150, and any other is_v gives 15.
        if (Session.sSession.getUserInfo().is_v == 1) {
            i = !UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType().isCustomOrTeam() ? 150 : 300;
        } else {
            i = 15;
        }
        CommonImageSelectorActivity.Style style = CommonImageSelectorActivity.Style.TOP_INDICATOR;
        return new WorkImageCollatorActivity.Parcel.AddSetting(i);
    }

    @Override
    public final void onCommit(BeanImage coverCrop, BeanImage cover, ArrayList images, List videos) {
        WorkEditorActivity$CreateParcel parcel = new WorkEditorActivity$CreateParcel(coverCrop, cover, images, videos);
        // The editor is started from the context captured at construction, not from the collator
        // screen.
        this.val$context.startActivity(DataIntent.post(this.val$context, WorkEditorActivity.class, parcel));
    }
}
