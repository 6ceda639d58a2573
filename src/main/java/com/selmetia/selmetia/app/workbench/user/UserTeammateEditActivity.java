/*
 * Creates a new team member or edits an existing one, depending on whether a User.Teammate arrives
 * through DataIntent. onDataReceived sets the mode flag and fills the fields. The avatar path runs
 * from the image selector into a circular 1:1 UCrop crop, and the result is kept in mAvatarObj and
 * shown as a preview. On save, a pending avatar is uploaded first, and then the add or modify
 * request is sent. Delete is confirmed in a dialog first. Two text watchers trim the name and job
 * fields whenever they grow past 10 characters.
 */
package com.selmetia.selmetia.app.workbench.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.ResponseCode;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;
import com.selmetia.selmetia.common.dialog.CommonAlertDialog;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity8;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.tools.third.ThirdUCropTool;
import com.selmetia.selmetia.view.PBImageView;
import com.yalantis.ucrop.UCrop;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;

/**
 * 成员编辑
 */
public class UserTeammateEditActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public Button mBtnDel = null;
    public Button mBtnSave = null;

    public PBImageView mIvAvatar = null;
    public TextView mTvAvatar = null;
    public TextView mTvWorkCount = null;
    public EditText mEtJob = null;
    public EditText mEtName = null;
    public EditText mEtDescription = null;

    public User.Teammate mTeammateInfo = null;
    /**
     * True when no teammate was passed in; it picks save_add over save_modify and blocks the
     * work-count link.
     */
    public boolean mIsCreatedMod;
    /**
     * Cropped local avatar that has not been uploaded yet, or null to keep the current avatar; the
     * save methods read its serverPath once the upload has finished.
     */
    public BeanImage mAvatarObj = null;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_teammate_edit;
    }

    @Override
    public final void bindView() {
        this.mIvAvatar = this.findViewById(R.id.iv_avatar);
        this.mTvAvatar = this.findViewById(R.id.tv_avatar);
        this.mTvWorkCount = this.findViewById(R.id.tv_work_count);

        this.mEtJob = this.findViewById(R.id.et_job);
        this.mEtName = this.findViewById(R.id.et_name);
        this.mEtDescription = this.findViewById(R.id.et_description);

        this.mBtnDel = this.findViewById(R.id.btn_del);
        this.mBtnSave = this.findViewById(R.id.btn_save);

        this.mBtnDel.setOnClickListener(v -> this.del());
        this.mBtnSave.setOnClickListener(v -> this.save());
        this.mTvAvatar.setOnClickListener(v -> this.selectAvatar());
        this.mIvAvatar.setOnClickListener(v -> this.selectAvatar());
        this.mTvWorkCount.setOnClickListener(v -> this.FLWorkCount());
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // The watchers are attached before onDataReceived runs, so the prefilled name and job set
        // there are trimmed too.
        this.mEtName.addTextChangedListener(this.nameWatcher);
        this.mEtJob.addTextChangedListener(this.jobWatcher);
    }

    @Override
    public final void onDataReceived(@Nullable Object data) {
        // A null payload means create mode; a non-null one must be a User.Teammate or this cast
        // throws.
        User.Teammate teammate = (User.Teammate) data;
        this.mIvAvatar.setTransitionName("team_avatar");
        if (teammate != null) this.mIvAvatar.avatar(teammate.avatar_url, null);

        this.mIsCreatedMod = data == null;
        // The delete button is hidden in create mode because del() needs mTeammateInfo.id.
        this.mBtnDel.setVisibility(data == null ? View.GONE : View.VISIBLE);
        this.mTeammateInfo = teammate;

        // 关联作品提示设置
        if (teammate != null) {
            int count = teammate.works.size();
            // With 3 linked works the text reads "当前成员关联 3 个作品。" followed by an underlined link;
            // with 0 it shows the hint to assign works in the attribute settings. teammate.works
            // must be non-null here.
            this.mTvWorkCount.setText(Html.fromHtml(count > 0 ? String.format("当前成员关联 %d 个作品。<u>立即查看</u>", count) : "当前成员无关联作品，可前往客片属性设置。"));
            this.mIvAvatar.avatar(this.mTeammateInfo.avatar_url, null);
            this.mEtName.setText(this.mTeammateInfo.name);
            this.mEtJob.setText(this.mTeammateInfo.job);
            this.mEtDescription.setText(this.mTeammateInfo.description);
        } else {
            this.mTvWorkCount.setText("您可以在客片属性中选择成员，成员即可拥有关联的作品展示。");
        }
    }

    /**
     * A newly cropped avatar is uploaded first; the save then runs from the upload callback with
     * its server path. Without one, the save runs at once.
     */
    private void save() {
        // The branch is chosen before any upload, so the deferred callback runs the same add or
        // modify path.
        Runnable save = this.mIsCreatedMod ? this::save_add : this::save_modify;
        if (this.mAvatarObj == null) {
            save.run();
            return;
        }
        AbsUploader uploader = UploadTool.newImageUploader(this, ImageSource.TEAM_AVATAR, null, null);
        uploader.add(this.mAvatarObj);
        // The save Runnable goes to the upload callback together with the fragment manager, so the
        // request waits until serverPath is filled.
        uploader.start(new UserInfoActivity8(this, this.getSupportFragmentManager(), save, (byte) 1));
    }

    private void save_add() {
        HashMap<String, Object> params = new HashMap<>();
        // For a new member, avatar_url is sent only when an avatar was cropped and uploaded;
        // otherwise the key is left out.
        if (this.mAvatarObj != null) params.put("avatar_url", this.mAvatarObj.serverPath);
        params.put("name", this.mEtName.getText().toString());
        params.put("job", this.mEtJob.getText().toString());
        params.put("description", this.mEtDescription.getText().toString());
        API.ask(User.class).addTeamMember(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
            @Override
            public void onSuccess(Object result) {
                a.show("添加成功");
                UserTeammateEditActivity.this.finish();
            }
        });
    }

    private void save_modify() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", this.mTeammateInfo.id);
        // Falls back to the stored URL, so editing only the text fields keeps the current avatar.
        params.put("avatar_url", this.mAvatarObj == null ? this.mTeammateInfo.avatar_url : this.mAvatarObj.serverPath);
        params.put("name", this.mEtName.getText().toString());
        params.put("job", this.mEtJob.getText().toString());
        params.put("description", this.mEtDescription.getText().toString());
        API.ask(User.class).modifyTeamMember(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
            @Override
            public void onSuccess(Object result) {
                a.show("修改成功");
                UserTeammateEditActivity.this.finish();
            }
        });
    }

    private void selectAvatar() {
        // The selector hands back the chosen images, and only the first one is cropped.
        CommonImageSelectorActivity.Parcel p = new CommonImageSelectorActivity.Parcel() {
            @Override
            public void onCommit(ArrayList<BeanImage> files) {
                // A cache file that serves as the crop destination.
                File outputFile = CharsKt.cacheImage();
                UCrop.Options ucropOptions = ThirdUCropTool.getUCropOptions();
                ucropOptions.setCircleDimmedLayer(true); // 缩放框为圆形
                ucropOptions.withAspectRatio(1, 1);

                // Reading index 0 relies on setSingleForce(true) below and on the selector
                // returning at least one image.
                Intent cropIntent = UCrop.of(files.get(0).uri, Uri.fromFile(outputFile)).withOptions(ucropOptions).getIntent(UserTeammateEditActivity.this);
                UserTeammateEditActivity.this.startActivityForResult(cropIntent, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri ucropResult = data == null ? null : UCrop.getOutput(data);
                        if (ucropResult != null) {
                            try {
                                BeanImage newStockFromUri = new BeanImage(ucropResult);
                                // mAvatarObj is replaced only after a successful crop, so a
                                // cancelled crop keeps the previous choice and preview.
                                UserTeammateEditActivity.this.mAvatarObj = newStockFromUri;
                                Glide.with(UserTeammateEditActivity.this).load(newStockFromUri.uri).into(UserTeammateEditActivity.this.mIvAvatar);
                            } catch (Exception ignore) {
                                // 已保证进来的是照片, 不太可能出错
                            }
                        }
                    }
                });
            }
        };
        // The selector is forced to a single pick, with setGallery(false) and
        // setTakingGallery(true).
        p.setBackExit(false)
                .setSingleForce(true)
                .setGallery(false)
                .setTakingGallery(true);
        CommonImageSelectorActivity.goWithParcel(UserTeammateEditActivity.this, p);
    }

    private void del() {
        new CommonDialog.Parcel("注意：一旦删除，该成员关联的作品将失效。确定删除该成员吗？") {
            @Override
            public void onPositive() {
                // Only reachable outside create mode, because the button that opens this dialog is
                // hidden there.
                API.ask(User.class).deleteTeamMember(UserTeammateEditActivity.this.mTeammateInfo.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        a.show("删除成功");
                        // RESULT_OK tells the caller a member was removed; add and modify finish
                        // without setting a result.
                        UserTeammateEditActivity.this.setResult(RESULT_OK, new Intent());
                        UserTeammateEditActivity.this.finish();
                    }
                });
            }
        }.show(this.getSupportFragmentManager());
    }

    private void FLWorkCount() {
        if (this.mIsCreatedMod) {
            // A member being created has no id yet, so there are no works to list.
            new CommonAlertDialog.Parcel(ResponseCode.C403_FORBIDDEN, "提示", "请先创建成员，后续可以给他分配作品。", "知道了", null) {
                @Override
                public void onPositive() {

                }
            }.show(this.getSupportFragmentManager());
        } else {
            // Opens work management filtered by this member's id and name.
            WorkManageActivity.startByAuthor(this.mTeammateInfo.id, this.mTeammateInfo.name, this);
        }
    }


    public final CommonAbsTextWatcher nameWatcher = new CommonAbsTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The listener is removed first because s.replace fires afterTextChanged again and
            // would recurse; it is re-added after the edit.
            UserTeammateEditActivity.this.mEtName.removeTextChangedListener(this);
            int count = MathUtils.getCount(10, s.toString()).mNestedScrollAxesNonTouch;
            // Only text longer than 10 characters is cut: characters up to index count are kept
            // and the rest is removed.
            if (s.length() > 10) {
                s.replace(count + 1, s.length(), "");
            }
            UserTeammateEditActivity.this.mEtName.addTextChangedListener(this);
        }
    };


    public final CommonAbsTextWatcher jobWatcher = new CommonAbsTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            UserTeammateEditActivity.this.mEtJob.removeTextChangedListener(this);
            // Same trimming as the name field, applied to the job field.
            int count = MathUtils.getCount(10, s.toString()).mNestedScrollAxesNonTouch;
            if (s.length() > 10) {
                s.replace(count + 1, s.length(), "");
            }
            UserTeammateEditActivity.this.mEtJob.addTextChangedListener(this);
        }
    };

}
