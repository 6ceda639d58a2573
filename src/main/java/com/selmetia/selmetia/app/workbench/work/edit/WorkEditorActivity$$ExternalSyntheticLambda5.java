/*
 * Sends an edited work to the server as a key-value map, either modifying an existing work
 * (classId 0) or creating a new one (any other classId). Both paths first show a progress dialog
 * through the fragment manager stored in mDialogManager. They then fill the map from the work and
 * from the activity's cover images and contents, and subscribe on the main thread with an observer
 * that receives the dialog. The create path sends more settings than the modify path and leaves
 * out some optional values that are zero or empty.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.setting.pwd.ChangePwdActivity$1;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.pages.user.info.SubmitObserver;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final /* synthetic */ class WorkEditorActivity$$ExternalSyntheticLambda5 implements Runnable {
    // 0 modifies an existing work, any other value creates a new one
    public final /* synthetic */ byte classId;
    public final /* synthetic */ WorkEditorActivity activity;
    public final /* synthetic */ WorkInfo workInfo;

    public /* synthetic */ WorkEditorActivity$$ExternalSyntheticLambda5(WorkEditorActivity workEditorActivity, WorkInfo workInfo, byte classId) {
        this.classId = classId;
        this.activity = workEditorActivity;
        this.workInfo = workInfo;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                WorkEditorActivity workEditorActivity = this.activity;
                WorkInfo workInfo = this.workInfo;
                FragmentManager fragmentManager = workEditorActivity.mDialogManager;
                CommonProgressDialog modifyDialog = c$$ExternalSyntheticOutline0.m(fragmentManager);
                modifyDialog.setDefFragmentManager(fragmentManager);
                // The dialog is made non-cancelable while the request is in flight.
                modifyDialog.setDefCancelable(false);
                modifyDialog.setContent("正在提交请求");
                modifyDialog.setProgressVisible(true);
                modifyDialog.show();
                HashMap<String, Object> hashMap = new HashMap<>();
                // Only the modify map carries the work id; the create map has none.
                hashMap.put("id", workInfo.id);
                hashMap.put("source", 2);
                hashMap.put("view_auth", 1);
                // Both cover paths come from the activity, so a null mCoverCrop or mCover throws
                // here; in the modify path this runs only after uploadImageThen hands over
                // control.
                hashMap.put("cover_url", workEditorActivity.mCoverCrop.serverPath);
                hashMap.put("cover_url_src", workEditorActivity.mCover.serverPath);
                hashMap.put("title", workInfo.title);
                hashMap.put("video_list", workInfo.getVideoInfo());
                // text_temp_id is sent only when it is positive; a value of 0 or below leaves the
                // key out.
                int textTempId = workInfo.text_temp_id;
                if (textTempId > 0) {
                    hashMap.put("text_temp_id", Integer.valueOf(textTempId));
                }
                // The content is built by the activity rather than read from the work.
                hashMap.put("content", workEditorActivity.generateContents());
                hashMap.put("bg_music_id", workInfo.bg_music_id);
                hashMap.put("play_mode", workInfo.play_mode);
                hashMap.put("is_rotate", workInfo.is_rotate);
                hashMap.put("play_adaptive_screen", workInfo.play_adaptive_screen);
                hashMap.put("effect_type", workInfo.effect_type);
                // Unlike the create path, play_speed is always sent here, even when it is 0.0.
                hashMap.put("play_speed", Float.valueOf(workInfo.play_speed));
                hashMap.put("updatedAt", workInfo.updatedAt);
                // SubmitObserver receives the activity, the dialog and the work so it can act on
                // them when the result arrives.
                API.ask(Work.class).modify(hashMap).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubmitObserver(workEditorActivity, modifyDialog, workInfo, (byte) 1));
                return;
            default:
                WorkEditorActivity workEditorActivity2 = this.activity;
                WorkInfo workInfo2 = this.workInfo;
                FragmentManager fragmentManager2 = workEditorActivity2.mDialogManager;
                CommonProgressDialog createDialog = c$$ExternalSyntheticOutline0.m(fragmentManager2);
                createDialog.setDefFragmentManager(fragmentManager2);
                createDialog.setDefCancelable(false);
                createDialog.setContent("正在提交请求");
                createDialog.setProgressVisible(true);
                createDialog.show();
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("source", 2);
                hashMap2.put("view_auth", 1);
                // The flag is sent only when it is true; false leaves the key out.
                if (workInfo2.isForAll) {
                    hashMap2.put("is_all_modify_waterfall", Boolean.TRUE);
                }
                hashMap2.put("cover_url", workEditorActivity2.mCoverCrop.serverPath);
                hashMap2.put("cover_url_src", workEditorActivity2.mCover.serverPath);
                hashMap2.put("title", workInfo2.title);
                hashMap2.put("video_list", workInfo2.getVideoInfo());
                int createTextTempId = workInfo2.text_temp_id;
                if (createTextTempId > 0) {
                    hashMap2.put("text_temp_id", Integer.valueOf(createTextTempId));
                }
                hashMap2.put("content", workEditorActivity2.generateContents());
                hashMap2.put("bg_music_id", workInfo2.bg_music_id);
                hashMap2.put("play_mode", workInfo2.play_mode);
                hashMap2.put("is_rotate", workInfo2.is_rotate);
                hashMap2.put("play_adaptive_screen", workInfo2.play_adaptive_screen);
                hashMap2.put("effect_type", workInfo2.effect_type);
                // A speed of exactly 0.0 is left out, so 1.5 is sent and 0.0 is not.
                float playSpeed = workInfo2.play_speed;
                if (playSpeed != 0.0f) {
                    hashMap2.put("play_speed", Float.valueOf(playSpeed));
                }
                hashMap2.put("work_category_ids", workInfo2.work_category_ids);
                hashMap2.put("user_set_category", workInfo2.user_set_category);
                hashMap2.put("show_gift", workInfo2.show_gift);
                hashMap2.put("show_waterfall_flow", workInfo2.show_waterfall_flow);
                hashMap2.put("can_download", workInfo2.can_download);
                hashMap2.put("pwd", workInfo2.pwd);
                hashMap2.put("is_pure_mode", workInfo2.is_pure_mode);
                hashMap2.put("view_type", workInfo2.view_type);
                // Creation time is sent as epoch millis; an unparsable date is skipped
                try {
                    // A null createdAt also throws inside this try, and create_time is then
                    // skipped in the same way as an unparsable date.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    hashMap2.put("create_time", Long.valueOf(simpleDateFormat.parse(workInfo2.createdAt).getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a positive customer id is sent.
                int customerId = workInfo2.customer_id;
                if (customerId > 0) {
                    hashMap2.put("customer_id", Integer.valueOf(customerId));
                }
                // Member objects are reduced to their ids; members with ids 4 and 9 become the
                // array [4, 9]. An empty list sends no member_list key.
                if (!workInfo2.member_list.isEmpty()) {
                    int[] iArr = new int[workInfo2.member_list.size()];
                    int size = workInfo2.member_list.size();
                    for (int i4 = 0; i4 < size; i4++) {
                        iArr[i4] = workInfo2.member_list.get(i4).id;
                    }
                    hashMap2.put("member_list", iArr);
                }
                // The create request uses a different observer from the modify path, built with
                // the activity and the dialog.
                API.ask(Work.class).create(hashMap2).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChangePwdActivity$1(workEditorActivity2, createDialog, (byte) 3));
                return;
        }
    }
}
