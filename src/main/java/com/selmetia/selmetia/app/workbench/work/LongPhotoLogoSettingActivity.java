/*
 * Lets the user switch the export logo for long images on or off and choose the logo image. The
 * switch state and the current logo are loaded from the session's user info, and the switch
 * enables or disables the logo preview. Saving takes one of three paths: upload a new local logo
 * first, reuse the stored logo URL, or send the disabled flag. All three end in a modifyUserInfo
 * request.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel;
import com.selmetia.selmetia.app.workbench.user.DomainActivity$SaveOrModify;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.dranetix.openid.a;

/**
 * 长图logo设置
 */
public class LongPhotoLogoSettingActivity extends SelmeTiaActivity {

    public TextView tvLogoSettingTips;
    public RelativeLayout rlUploadLogo;
    public AppCompatImageView ivLogo;
    public LinearLayout llLogoSetting;
    public Switch swUseLogo;
    /**
     * Local Uri of a newly chosen logo waiting to be uploaded; null means the stored URL is reused
     * on save.
     */
    public Uri mLocationLogo = null;
    @Override
    public final void bindView() {
        tvLogoSettingTips = findViewById(R.id.tv_logo_setting_tips);
        rlUploadLogo = findViewById(R.id.rl_upload_logo);
        ivLogo = findViewById(R.id.iv_logo);
        llLogoSetting = findViewById(R.id.ll_logo_setting);
        swUseLogo = findViewById(R.id.sw_use_logo);
        // The upload area and the logo preview both open the same image selector, with this
        // activity passed to the launch parcel.
        rlUploadLogo.setOnClickListener(v -> {
            switch (v.getId()){
                case R.id.rl_upload_logo:
                    ImageSelectorLaunchParcel p = new ImageSelectorLaunchParcel(this);
                    startActivity(DataIntent.post(this, CommonImageSelectorActivity.class, p));
                    break;
            }
        });
        ivLogo.setOnClickListener(v -> {
            switch (v.getId()){
                case R.id.iv_logo:
                    ImageSelectorLaunchParcel p = new ImageSelectorLaunchParcel(this);
                    startActivity(DataIntent.post(this, CommonImageSelectorActivity.class, p));
                    break;
            }
        });
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_logo_setting;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // The logo preview is tappable only while logo use is switched on.
        swUseLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ivLogo.setEnabled(true);
                }else{
                    ivLogo.setEnabled(false);
                }
            }
        });
        // A server value of 1 means the export logo is enabled; any other value leaves the switch
        // off.
        swUseLogo.setChecked(Session.sSession.getUserInfo().is_use_export_logo == 1);
        if(!TextUtils.isEmpty(Session.sSession.getUserInfo().export_logo_url)){
            new ImageRequest(Glide.with(this).load(Session.sSession.getUserInfo().export_logo_url)).into(ivLogo);
        }
        // Needed because setChecked(false) on an already unchecked switch does not call the
        // listener, so the enabled state is set directly.
        ivLogo.setEnabled(swUseLogo.isChecked());
    }

    @Override
    public final String getActivityTitle() {
        return "设置LOGO";
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if(itemId == SelmeTiaConstantActivity.OPTION_ITEM_1){
            if(swUseLogo.isChecked()){
                // A new local logo takes priority over the stored URL; enabling with neither is
                // refused.
                if(mLocationLogo != null){
                    AbsUploader uploader = UploadTool.newImageUploader(this, ImageSource.EXPORT_LOGO, null, null);
                    uploader.add(new BeanImage(mLocationLogo));
                    // The upload callback receives this activity, the fragment manager and the
                    // byte 4.
                    uploader.start(new WorkVideoFacadeUpload1(this, getSupportFragmentManager(), (byte) 4));
                }else{
                    if(!TextUtils.isEmpty(Session.sSession.getUserInfo().export_logo_url)){
                        saveProfile(Session.sSession.getUserInfo().export_logo_url, true);
                    }else{
                        a.show("请先上传logo");
                    }
                }
            }else{
                // The empty URL is never sent, because saveProfile adds export_logo_url only when
                // enabled; the server keeps its stored logo.
                saveProfile("", false);
            }
        }
    }

    public final void saveProfile(String logoUrl, boolean isEnable) {
        HashMap<String, Object> param = new HashMap<>();
        // For example, saveProfile("", false) sends only {is_use_export_logo: 0}, while an enabled
        // save also carries export_logo_url.
        param.put("is_use_export_logo", isEnable ? 1 : 0);
        if(isEnable){
            param.put("export_logo_url", logoUrl);
        }
        // The response is handed to DomainActivity$SaveOrModify, which is built with this activity
        // twice.
        API.ask(User.class).modifyUserInfo(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new DomainActivity$SaveOrModify(this, this));
    }
}
