/*
 * Screen for editing the user's profile, working on a clone of the app-wide user details so that
 * nothing shared changes until a save succeeds. Each row's click handler opens an editor, a
 * picker, another activity or the Weibo OAuth flow, and the result flows back through a listener,
 * handleEvent (choice fragments) or onActivityResult (request codes 12, 51, 52, 60–63, 65). Each
 * result writes into mUserDetails and refreshes the matching label. Saving posts the whole clone
 * as JSON, publishes it through MyApplication.setUserDetails, refetches the details and closes the
 * screen. A Timer also pages the cover pager every three seconds while covers exist.
 */
package com.selmetia.selmetia.main.workbench.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.AuthroityCheck;
import com.selmetia.selmetia.entity.Cover;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.common.WebViewActivity;
import com.selmetia.selmetia.main.dialog.ListPopupDialog;
import com.selmetia.selmetia.main.my.home.CoverAdapter;
import com.selmetia.selmetia.main.workbench.wallet.zmxy.ZMXYActivity;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.ui.activity.GalleryActivity;
import com.selmetia.selmetia.ui.activity.ImageCropNewActivity;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.ui.activity.UploadWeixinActivity;
import com.selmetia.selmetia.ui.fragment.CommonChooseFragment;
import com.selmetia.selmetia.ui.fragment.CommonEditFragment;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.CityDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;
import com.selmetia.selmetia.utils.dialog.TipsDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  编辑个人资料
 */

public class EditUserDetailsActivity extends BaseActivity implements IEventHandler {

    /**
     * Umeng handle used for Weibo OAuth; it must also get every activity result, which
     * onActivityResult forwards first.
     */
    private UMShareAPI mShareAPI;
    /**
     * Working clone of MyApplication.getUserDetails(); every edit on this screen goes here, and it
     * becomes the app-wide value only after a successful save.
     */
    private UserDetails mUserDetails;
    /**
     * Collects edited values under their request field names ("user_name", "gender", "identity",
     * "contact_number") as each edit is accepted.
     */
    private Map<String, Object> mPaddingModifiedDetails = new HashMap<>();
    /**
     * List shared by reference with CoverAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Cover> mCoverUrls = new ArrayList<>();
    /**
     * Qiniu upload token, filled in asynchronously from onCreate and passed to every avatar
     * upload.
     */
    private String mQiNiuUpToken;
    /**
     * Output file handed to the camera; request code 61 checks it exists before cropping.
     */
    private File mNewAvatarFile;
    /**
     * First holds the picked image path (60), then the cropped image path (62), which is the one
     * uploaded.
     */
    private String mAvatarPath;
    /**
     * A non-null value marks the slide timer as running; startSlideTask and stopSlideTask keep it
     * paired with mCoverSlideTimer.
     */
    private CoverSlideTask mCoverSlideTask;
    private Timer mCoverSlideTimer;
    /**
     * Latest VIP module check for the personal website, refreshed on each resume.
     */
    private AuthroityCheck netWorkCheck;
    private TextView tvNetWork;
    private TextView tvIdentity;

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        // Plain launch with no extras; the screen reads everything from MyApplication and
        // PBApplication.
        Intent intent = new Intent(context, EditUserDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The token request starts before the layout is built, so it has as much time as possible
        // to return before the user picks an avatar.
        requestQiniuUpToken();
        super.onCreate(savedInstanceState);
        // Registered under TAG so choice fragments can post code 141 back through handleEvent;
        // onDestroy removes it.
        EventManager.getInstance().register(TAG, this);
        mShareAPI = UMShareAPI.get(this);
        // loadUserDetail writes into the views and the cover adapter found in initWidget, so those
        // must already exist.
        loadUserDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the website permission is checked again after returning from
        // VIP or website screens.
        checkPrivateNetWorkAuthority();

        // The listener only starts verification when zmxy_is_auth is not 1; a verified user gets
        // no action from a tap.
        findById(R.id.group_certification).setOnClickListener(view -> {
            if (PBApplication.user().zmxy_is_auth != 1) {
                ZMXYActivity.start(EditUserDetailsActivity.this);
            }
        });

        TextView tvCerification = (TextView) findById(R.id.tv_certification);
        // Re-read on each resume, so the label follows whatever PBApplication.user() holds on
        // return from ZMXYActivity.
        if (PBApplication.user().zmxy_is_auth == 1) {
            tvCerification.setText("已认证");
        } else {
            tvCerification.setText("未认证");
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_details;
    }

    /**
     * 初始化组件控件
     */
    @Override
    protected void initWidget() {
        /* 导航栏  */
        // 后退
        setOnClick(R.id.img_btn_back);
        // 保存
        setOnClick(R.id.btn_save);

        /* Cover  */
        // 添加封面
        groupAddCover = (ViewGroup) setOnClick(R.id.group_add_cover);
        // 编辑封面
        ivEditCover = (ImageView) findById(R.id.iv_edit_cover);
        // 刷新
        srDetails = (SwipeRefreshLayout) findById(R.id.sr_details);
        // Pull-to-refresh is disabled; the layout is only used as a spinner that
        // requestReloadUserDetails turns off.
        srDetails.setEnabled(false);
        // 封面
        vpCovers = (ViewPager) findById(R.id.vp_covers);
        // The adapter gets mCoverUrls itself, so later clear/addAll on that list changes what the
        // pager shows.
        mCoverAdapter = new CoverAdapter(vpCovers, mCoverUrls);
        // Tapping a cover does nothing until details are loaded. After that it offers cover
        // upload, which hands the current cover URLs to SortingCoverActivity under request code
        // 63.
        mCoverAdapter.setOnClickListener(v -> {
            if (mUserDetails != null) {
                ListPopupDialog.show(getSupportFragmentManager(), new ListPopupDialog.Parcel("上传封面作品") {
                    @Override
                    protected void onClick(int position) {
                        ArrayList<String> covers = new ArrayList<>();
                        for (Cover cover : mUserDetails.covers) {
                            covers.add(cover.url);
                        }
                        SortingCoverActivity.start(EditUserDetailsActivity.this, covers, 63);
                    }
                });
            }
        });
        vpCovers.setAdapter(mCoverAdapter);

        /* Avatar  */
        // 头像
        ivAvatar = (ImageView) findById(R.id.iv_auth_avatar_top);


        // 头像设置点击
        setOnClick(R.id.group_avatar);

        // 用户名
        tvUserName = (TextView) findById(R.id.tv_user_name);
        // 用户名设置点击
        setOnClick(R.id.group_user_name);

        // 地区
        tvLocation = (TextView) findById(R.id.tv_location);
        // 地区设置点击
        setOnClick(R.id.group_location);

        // 性别
        tvGender = (TextView) findById(R.id.tv_gender);
        // 性别设置点击
        setOnClick(R.id.group_gender);

        // 联系方式
        tvPhone = (TextView) findById(R.id.tv_phone);
        setOnClick(R.id.group_phone);

        // 微博号
        tvWeibo = (TextView) findById(R.id.tv_weibo);
        // 微博号设置点击
        setOnClick(R.id.group_weibo);

        // 微信号
        tvWeChat = (TextView) findById(R.id.tv_weixin);
        // 微信号设置点击
        setOnClick(R.id.group_wx);

        // 是否展示联系方式
        swtShowPhone = (Switch) findById(R.id.swt_show_phone);

        // 描述
        etDescription = (EditText) findById(R.id.et_description);

        //网站
        tvNetWork = (TextView) findById(R.id.tv_network);
        setOnClick(R.id.group_network);

        tvIdentity = (TextView) findById(R.id.tv_identity);
        //身份
        setOnClick(R.id.group_identity);
    }

    /**
     * 响应组件控件被点击事件
     */
    @Override
    public void onClick(View view) {
        // Each edit case reads mUserDetails directly, so those cases depend on loadUserDetail
        // having set it.
        switch (view.getId()) {
            case R.id.img_btn_back:
                this.finish();
                break;
            case R.id.btn_save:
                // Save sends the full current snapshot, not only the fields changed in this
                // session.
                requestModifiedUserDetails();
                break;
            case R.id.group_add_cover:
                if (mUserDetails != null) {
                    // Only position 0 acts; the second item just closes the list.
                    PopListDialog.Builder(this)
                            .items("上传封面作品", "取消")
                            .show((dialog, item, view1, position) -> {
                                switch (position) {
                                    case 0:
                                        GetUserActionUtil.getUserAction("【编辑资料】点击封面");
                                        ArrayList<String> covers = new ArrayList<>();
                                        for (Cover cover : mUserDetails.covers) {
                                            covers.add(cover.url);
                                        }
                                        SortingCoverActivity.start(EditUserDetailsActivity.this, covers, 63);
                                        break;
                                }
                            });
                }
                break;
            case R.id.group_avatar: {
                GetUserActionUtil.getUserAction("【编辑资料】点击头像");
                // The avatar flow runs pick (60), then a 1:1 crop (62), then upload; the method
                // name aside, it only opens the gallery picker.
                showAddCoverChooserDialog();

                break;
            }
            case R.id.group_user_name: {
                GetUserActionUtil.getUserAction("【编辑资料】点击昵称");
                // The edit fragment reports through the listener below. The listener's return
                // value tells the fragment whether the entry was accepted.
                CommonEditFragment fragment = CommonEditFragment.newInstance("昵称", mUserDetails.getUserName(), "输入昵称");
                fragment.setOnFinishListener(result -> {
                    // Accepts 1 to 20 characters. For example, a 21-character name shows the
                    // length dialog and returns false, while "abc" updates the clone, the label
                    // and the pending map, then returns true.
                    if (result.length()>= 1 && result.length() <= 20) {
                        if (!TextUtils.isEmpty(result)) {
                            mUserDetails.setUserName(result);
                            tvUserName.setText(result);
                            mPaddingModifiedDetails.put("user_name", result);
                        }
                        return true;
                    } else {
                        showInfoDialog("提示", "昵称长度为1-20位");
                        return false;
                    }
                });
                fragment.show(getSupportFragmentManager(), "EditUserName");
                break;
            }
            case R.id.group_gender: {
                GetUserActionUtil.getUserAction("【编辑资料】点击性别");
                ArrayList<String> genders = new ArrayList<>();
                genders.add("男");
                genders.add("女");
                // Maps stored gender to a list index: gender 1 selects index 0 ("男"), any other
                // value selects index 1. handleEvent maps the choice back to 1 or 2.
                CommonChooseFragment fragment = CommonChooseFragment.newInstance("性别", genders, mUserDetails.gender == 1 ? 0 : 1);
                fragment.show(getSupportFragmentManager(), "ChooseGender");
                break;
            }
            case R.id.group_location:
                GetUserActionUtil.getUserAction("【编辑资料】点击地区");
                CityDialog.show(this, mUserDetails.location, new CityDialog.Listener() {
                    @Override
                    public void onSelected(String province, String city) {
                        // When province and city are equal only one name is kept. For example,
                        // ("上海", "上海") gives "上海", and ("广东", "深圳") gives "广东 深圳".
                        mUserDetails.location = Objects.equals(province, city) ? province : province + " " + city;
                        tvLocation.setText(mUserDetails.location);
                    }
                });
                break;
            case R.id.group_wx:
                GetUserActionUtil.getUserAction("【编辑资料】点击微信号");
                // The WeChat ID and QR code URL come back together through request code 52.
                UploadWeixinActivity.start(this, mUserDetails.adminWx, mUserDetails.wxQrcodeUrl, 52);
                break;
            case R.id.group_weibo:
                GetUserActionUtil.getUserAction("【编辑资料】点击微博号");
                // A bound account (isBindingWeibo == 1) is offered unbinding after a confirm
                // dialog; any other value starts a new OAuth authorization.
                if (mUserDetails.isBindingWeibo == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示")
                            .setMessage("是否解绑新浪微博？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startDeleteWeiboAuth();
                                }
                            })
                            .setNegativeButton(R.string.common_cancel, null);
                    builder.show();
                } else {
                    startWeiboAuth();
                }
                break;
            case R.id.group_phone: {
                GetUserActionUtil.getUserAction("【编辑资料】点击联系方式");
                // The contact editor uses plain text input, so digits are not enforced; the
                // listener below checks only the length.
                CommonEditFragment fragment = CommonEditFragment.newInstance("联系方式", mUserDetails.contactNumber);
                fragment.setEditTextInputType(InputType.TYPE_CLASS_TEXT);
                fragment.setOnFinishListener(result -> {
                    // Exactly 11 characters are accepted. A 10- or 12-character entry shows a
                    // toast and returns false.
                    if (result.length() != 11) {
                        Toast.makeText(mApp, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        if (!TextUtils.isEmpty(result)) {
                            mUserDetails.contactNumber = result;
                            tvPhone.setText(result);
                            mPaddingModifiedDetails.put("contact_number", result);
                        }
                        return true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "EditUserContact");
                break;
            }
            case R.id.group_identity: {
                GetUserActionUtil.getUserAction("【编辑资料】点击身份");
                ArrayList<String> identities = new ArrayList<>();
                identities.add("摄影师");
                identities.add("摄影爱好者");
                // Identity 0 selects index 0 ("摄影师") and anything else selects index 1.
                // handleEvent stores 0 or 1 back.
                CommonChooseFragment fragment = CommonChooseFragment.newInstance("身份", identities, mUserDetails.identity == 0 ? 0 : 1);
                fragment.show(getSupportFragmentManager(), "ChooseIdentity");
                break;
            }
            case R.id.group_network: {
                GetUserActionUtil.getUserAction("【编辑资料】点击个人网站");
                // Verified users (is_v == 1) edit the website under request code 65. Others get a
                // VIP prompt: "open" when vip_end_date is empty, "renew" with a closed image when
                // it is set.
                if (PBApplication.user().is_v == 1) {
                    EditPrivateNetworkActivity.start(this, 65);
                } else {
                    if (TextUtils.isEmpty(PBApplication.user().vip_end_date)) {
                        TipsDialog.vip(EditUserDetailsActivity.this, "立即开通VIP", "您尚未开通VIP\n开通VIP即可使用个人网站");
                    } else {
                        TipsDialog.vip(EditUserDetailsActivity.this, "立即续费VIP", "您的VIP已到期\n续费VIP即可进行更多操作", new TipsDialog.TipsOnClickListener() {
                            @Override
                            public void onViewCreated(View view1) {
                            ((ImageView) view1.findViewById(R.id.iv_img)).setImageResource(R.drawable.img_vip_close);
                            }
                        });
                    }
                }
                break;
            }
        }

    }

    /**
     * 加载用户详情数据
     */
    private void loadUserDetail() {
        try {
            // Without app-wide details the method shows a toast and leaves mUserDetails unset. The
            // edit handlers that read it directly depend on this succeeding.
            if (MyApplication.getUserDetails() == null) {
                ToastUtil.show("数据错误，请重试");
                return;
            }
            // The clone becomes the working copy; MyApplication keeps its own instance until a
            // save replaces it.
            mUserDetails = (UserDetails) MyApplication.getUserDetails().clone();
        } catch (CloneNotSupportedException exception) {
            DebugUtil.log(exception);
        }
        try {
            if (mUserDetails != null) {
                // With covers, the pager is filled and sliding starts while the add prompt is
                // hidden; with none, only the add prompt shows.
                if (mUserDetails.covers.size() > 0) {
                    mCoverUrls.addAll(mUserDetails.covers);
                    mCoverAdapter.notifyDataSetChanged();
                    startSlideTask();
                    groupAddCover.setVisibility(View.GONE);
                    ivEditCover.setVisibility(View.VISIBLE);
                } else {
                    groupAddCover.setVisibility(View.VISIBLE);
                    ivEditCover.setVisibility(View.GONE);
                }
                ImageUtil.loadCutToCircle(getApplicationContext(), mUserDetails.avatarUrl, ivAvatar);
                if (TextUtils.isEmpty(mUserDetails.getUserName())) {
                    tvUserName.setText("未设置");
                } else {
                    tvUserName.setText(mUserDetails.getUserName());
                }
                if (TextUtils.isEmpty(mUserDetails.location)) {
                    tvLocation.setText("未选择");
                } else {
                    tvLocation.setText(mUserDetails.location);
                }

                // Any gender other than 1 is shown as "女", matching the index mapping used by the
                // gender chooser.
                if (mUserDetails.gender == 1) {
                    tvGender.setText("男");
                } else {
                    tvGender.setText("女");
                }

                if(mUserDetails.identity == 0){
                    tvIdentity.setText("摄影师");

                }else{
                    tvIdentity.setText("摄影爱好者");
                }

                if (TextUtils.isEmpty(mUserDetails.contactNumber)) {
                    tvPhone.setText("未设置");
                } else {
                    tvPhone.setText(mUserDetails.contactNumber);
                }
                // The Weibo name shows only when the account is bound and the name is non-empty;
                // otherwise the unbound label appears.
                if ((mUserDetails.isBindingWeibo == 1) && !TextUtils.isEmpty(mUserDetails.weiboName)) {
                    tvWeibo.setText(mUserDetails.weiboName);
                } else {
                    tvWeibo.setText("未绑定");
                }
                if (TextUtils.isEmpty(mUserDetails.adminWx)) {
                    tvWeChat.setText("未填写");
                } else {
                    tvWeChat.setText(mUserDetails.adminWx);
                }
                // isShowPhone is nullable, so the switch keeps its layout default when the server
                // sent no value.
                if (mUserDetails.isShowPhone != null) {
                    swtShowPhone.setChecked(mUserDetails.isShowPhone == 1);
                }
                // The top-level domain wins, then the sub-domain with the fixed host suffix, then
                // "未设置". For example, homepageDomain "abc" with no top domain shows "abc" plus
                // that suffix.
                if (!TextUtils.isEmpty(mUserDetails.homepageTopDomain)) {
                    tvNetWork.setText(mUserDetails.homepageTopDomain);
                }else if(!TextUtils.isEmpty(mUserDetails.homepageDomain)){
                    tvNetWork.setText(mUserDetails.homepageDomain+".photoapp.example");
                }else{
                    tvNetWork.setText("未设置");
                }
                etDescription.setText(mUserDetails.description);
            }
        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }


    /**
     * 请求修改用户详情
     */
    private void requestModifiedUserDetails() {
        // Built fresh on each save from the clone. is_show_phone and description are read from
        // their views at this moment rather than from mUserDetails.
        Map<String, Object> data = new HashMap<>();
        data.put("id", mUserDetails.getId());
        data.put("covers", mUserDetails.covers);
        data.put("avatar_url", mUserDetails.avatarUrl);
        data.put("user_name", mUserDetails.getUserName());
        data.put("gender", mUserDetails.gender);
        data.put("identity", mUserDetails.identity);
        data.put("admin_wx", mUserDetails.adminWx);
        // The switch maps to 1 or 0; its state is never copied into mUserDetails.
        data.put("is_show_phone", swtShowPhone.isChecked() ? 1 : 0);
        data.put("location", mUserDetails.location);
        data.put("wx_qrcode_url", mUserDetails.wxQrcodeUrl);
        data.put("weibo_name", mUserDetails.weiboName);
        data.put("weibo", mUserDetails.weibo);
        data.put("is_binding_weibo", mUserDetails.isBindingWeibo);
        data.put("description", etDescription.getText().toString());
        data.put("contact_number", mUserDetails.contactNumber);
        // The callback runs only side effects on success. A failed result or error leaves the
        // screen open with all edits kept.
        NetworkUtil.post("https://api.photoapp.example/api/p/user/modify", new Gson().toJson(data),
                new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess()) {
                            ToastUtil.show("修改成功");
                            // The clone becomes the shared details first, then the server copy
                            // replaces it when the reload returns.
                            MyApplication.setUserDetails(mUserDetails);
                            requestReloadUserDetails();
                            finish();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }
                });
    }

    private void checkPrivateNetWorkAuthority(){
        Map<String,Object> data = new HashMap<>();
        data.put("module_id","homepage");
        // Asks whether the "homepage" VIP module is available to this user.
        NetworkUtil.post("https://api.photoapp.example/api/p/vip/module/check",new Gson().toJson(data),new NetworkCallBack<Result<AuthroityCheck>>(){

            @Override
            public void onSuccess(Result<AuthroityCheck> result) {
               if (result.isSuccess()){
                   // Stored only when the server reports success; otherwise the previous value
                   // stays.
                   netWorkCheck = result.datas;
               }
            }
        });
    }

    /**
     * 请求重新加载用户详情
     */
    private void requestReloadUserDetails() {
        // The callback may run off the UI thread, so view work below is posted with runOnUiThread.
        NetworkUtil.post("https://api.photoapp.example/api/p/user/details",
                new NetworkCallBack<Result<UserDetails>>() {
                    @Override
                    public void onSuccess(Result<UserDetails> result) {
                        if (result.isSuccess()) {
                            MyApplication.setUserDetails(result.datas);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The save closes the screen, so a reply that comes once
                                        // it is finishing only updates the shared details.
                                        if (!isFinishing()) {
                                            loadUserDetail();
                                        }
                                    } catch (NullPointerException exception) {
                                        DebugUtil.log(exception);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAfterExecute() {
                        // Runs after the request finishes whether it succeeded or not, so the
                        // spinner is stopped either way.
                        super.onAfterExecute();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (srDetails != null) {
                                    srDetails.setRefreshing(false);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean handleEvent(int code, Bundle data) {
        switch (code) {
            // Code 141 carries a choice-fragment result: "TAG" is the tag the fragment was shown
            // with, and "Result" is the chosen index.
            case 141:
                if (data != null) {
                    String tag = data.getString("TAG");
                    int result = data.getInt("Result");
                    // The tag picks which field the index belongs to; other tags are ignored, but
                    // code 141 still returns true.
                    switch (tag) {
                        case "ChooseGender":
                            // Index 0 means gender 1 ("男") and any other index means gender 2
                            // ("女").
                            if (result == 0) {
                                mUserDetails.gender = 1;
                                tvGender.setText("男");
                            } else {
                                mUserDetails.gender = 2;
                                tvGender.setText("女");
                            }
                            mPaddingModifiedDetails.put("gender", mUserDetails.gender);
                            break;
                        case "ChooseIdentity":
                            // Index 0 means identity 0 ("摄影师") and any other index means identity
                            // 1 ("摄影爱好者").
                            if (result == 0) {
                                mUserDetails.identity = 0;
                                tvIdentity.setText("摄影师");
                            } else {
                                mUserDetails.identity = 1;
                                tvIdentity.setText("摄影爱好者");
                            }
                            mPaddingModifiedDetails.put("identity", mUserDetails.identity);
                            break;
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * 显示消息对话框
     *
     * @param title   标题
     * @param message 消息
     */
    private void showInfoDialog(@Nullable String title, @Nullable String message) {
        // One-button dialog that can be dismissed by back or outside touch; used for validation
        // messages.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * 显示添加作品对话框
     */
    private void showAddCoverChooserDialog() {
        // The picked path comes back under request code 60 as the "Result" extra.
        GalleryActivity.startForPick(this, 60);
    }

    /**
     * 启动照相
     */
    private void startTakePhoto() {
        // Camera path: resolveActivity guards against devices with no camera app, which would
        // otherwise make startActivityForResult throw.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // An empty path skips the capture with no message; an IOException shows the
                // unknown-error toast.
                String imageFilePath = ImageUtil.createImageFile();
                if (!TextUtils.isEmpty(imageFilePath)) {
                    mNewAvatarFile = new File(imageFilePath);
                    Uri photoFileUri = Uri.fromFile(mNewAvatarFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                    // The photo is written to mNewAvatarFile rather than returned in the intent,
                    // which is why request code 61 checks the file.
                    startActivityForResult(takePictureIntent, 61);
                }
            } catch (IOException exception) {
                DebugUtil.log(exception);
                ToastUtil.show("未知错误");
            }
        } else {
            ToastUtil.show("未找到相机");
        }
    }

    /**
     * 请求七牛上传令牌
     */
    private void requestQiniuUpToken() {
        // The result is stored only on success, so mQiNiuUpToken stays null until a good reply
        // arrives.
        NetworkUtil.post("https://api.photoapp.example/photoapp/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                if (result.isSuccess()) {
                    mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    /**
     * 请求上传头像
     */
    private void requestUploadCover() {
        // Uploads the cropped avatar at mAvatarPath. The progress dialog is dismissed after a null
        // response or after the URL is built.
        showProgress("正在上传头像……");
        ImageUploadManager.getInstance().upload(mAvatarPath, mQiNiuUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A null response is treated as a network failure; the avatar URL on the clone is
                // left unchanged.
                if (response == null) {
                    ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    dismissProgress();
                } else {
                    try {
                        // The public URL is the image host prefix plus the storage key returned by
                        // the upload. For example, key "a1.jpg" gives the prefix followed by
                        // "a1.jpg".
                        String url = TextUtils.concat("https://img.photoapp.example/", response.getString("key")).toString();
                        // The subscription result is not awaited or checked; a failure is only
                        // logged.
                        API.ask(Selmetia.class)
                                .upload(url, 1)
                                .subscribe(token -> {
                                }, throwable -> DebugUtil.log(throwable));
                        dismissProgress();
                        // Only the clone changes here; the new avatar reaches the server when the
                        // user saves.
                        mUserDetails.avatarUrl = url;
                    } catch (JSONException e) {
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    }
                }
            }
        });
    }


    /**
     * Bind flow: a successful authorization yields the token and uid, which are used to fetch the
     * Weibo profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys as delivered by the Umeng callback; either may be null if the platform did not
            // supply it.
            String token = data.get("accessToken");
            String uid = data.get("uid");
            requestWeiboInfo(token, uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show("授权失败，请重试");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show("取消授权");
        }
    };

    /**
     * Unbind flow: on success the Weibo fields on the clone are cleared so the next save sends
     * them empty.
     */
    private UMAuthListener umDeleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtil.show("解绑成功");
            // Cleared on the clone only; the server sees it on save as weibo_name, weibo and
            // is_binding_weibo 0.
            mUserDetails.weiboName = "";
            mUserDetails.weibo = "";
            mUserDetails.isBindingWeibo = 0;
            // The callback thread is not assumed to be the UI thread, so the label change is
            // posted.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvWeibo != null) {
                        tvWeibo.setText("未设置");
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show("解绑失败，请重试");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show("取消解绑");
        }
    };

    /**
     * Builds a VIP upsell dialog with three actions, open VIP, invite friends and close, and each
     * action dismisses it.
     */
    public void showVipDock() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_none_vip1, null, false);
        Dialog mVipDialog = new Dialog(this, R.style.PopupDialog);
        mVipDialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_open_vip).setOnClickListener(view -> {
            StringBuilder builder = new StringBuilder();
            // The VIP center URL takes the shared query suffix from MyApplication.getWebUrlEnd().
            builder.append("https://inner.photoapp.example").append("/vip/v2/center?").append(MyApplication.getWebUrlEnd());
            MyVipActivity.start(EditUserDetailsActivity.this, builder.toString(), 0);
            mVipDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_invite_vip).setOnClickListener(view -> {
            ShareAppActivity.start(EditUserDetailsActivity.this);
            mVipDialog.dismiss();
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            mVipDialog.dismiss();
        });
        mVipDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Forwarded before the result-code check, so the Umeng SDK also sees cancelled or failed
        // OAuth returns.
        mShareAPI.onActivityResult(requestCode, resultCode, resultData);
        // Any result other than RESULT_OK is ignored here, including the super call in default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                /* 拍照 */
                case 61:
                    // Request 61 (camera): the crop starts only if the output file was written; it
                    // is cropped to a 1:1 ratio and returns on 62.
                    if (resultData != null && mNewAvatarFile.exists()) {
                        ImageCropNewActivity.start(EditUserDetailsActivity.this, mNewAvatarFile.getAbsolutePath(), 1, 1, 62);
                    }
                    break;
                /* 选择图片 */
                case 60:
                    if (resultData != null) {
                        // Request 60 (gallery): the picked path is kept and sent to the same 1:1
                        // crop as the camera image.
                        mAvatarPath = resultData.getStringExtra("Result");
                        ImageCropNewActivity.start(EditUserDetailsActivity.this, mAvatarPath, 1, 1, 62);
                    }
                    break;
                /* 裁剪结果 */
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(resultData);
                    result.getUri();
                    break;
                /* 裁剪后的用户头像 */
                case 62:
                    if (resultData != null) {
                        // Request 62 (crop): the cropped path replaces the picked one, shows at
                        // once as a circle, and is uploaded.
                        mAvatarPath = resultData.getStringExtra("Result");
                        ImageUtil.loadCutToCircle(this, new File(mAvatarPath), ivAvatar);
                        requestUploadCover();
                    }
                    break;
                /* 调取系统相机 */
                case 12:
                    // Request 12 starts the camera only if the permission is now granted;
                    // otherwise a toast explains why.
                    if (PermissionUtil.check(this, Manifest.permission.CAMERA)) {
                        startTakePhoto();
                    } else {
                        ToastUtil.show("未允许相机权限，无法拍照");
                    }
                    break;
                /* 修改用户名 */
                case 51:
                    if (resultData != null) {
                        String userName = resultData.getStringExtra("Result");
                        tvUserName.setText(userName);
                    }
                    break;
                /* 修改微信号 */
                case 52:
                    if (resultData != null) {
                        // Request 52: both the ID and QR URL are overwritten, so a missing extra
                        // becomes null.
                        mUserDetails.adminWx = resultData.getStringExtra("Weixin");
                        mUserDetails.wxQrcodeUrl = resultData.getStringExtra("QrcodeUrl");
                        tvWeChat.setText(mUserDetails.adminWx);
                    }
                    break;
                /* Cover */
                case 63:
                    if (resultData != null) {
                        ArrayList<String> resultCovers = resultData.getStringArrayListExtra("Result");
                        // Request 63: the clone's covers and the pager list are rebuilt from the
                        // returned URLs in their returned order, each as a new Cover with only url
                        // set.
                        mUserDetails.covers.clear();
                        mCoverUrls.clear();
                        for (String cover : resultCovers) {
                            Cover c = new Cover();
                            c.url = cover;
                            mUserDetails.covers.add(c);
                            mCoverUrls.add(c);
                        }
                        mCoverAdapter.notifyDataSetChanged();
                        // Sliding follows the new count. For example, an empty result shows the
                        // add prompt and stops the timer, while three URLs hide it and start the
                        // timer if it is not already running.
                        if (mCoverUrls.size() > 0) {
                            groupAddCover.setVisibility(View.GONE);
                            ivEditCover.setVisibility(View.VISIBLE);
                            startSlideTask();
                        } else {
                            groupAddCover.setVisibility(View.VISIBLE);
                            ivEditCover.setVisibility(View.GONE);
                            stopSlideTask();
                        }
                    }
                    break;
                case 65:
                    if (resultData != null) {
                        // Request 65: only the sub-domain is updated, and the label uses the
                        // suffix form or "未设置" when empty.
                        mUserDetails.homepageDomain = resultData.getStringExtra("ownNetwork");
                        if (TextUtils.isEmpty(mUserDetails.homepageDomain)) {
                            tvNetWork.setText("未设置");
                        } else {
                            tvNetWork.setText(mUserDetails.homepageDomain+".photoapp.example");
                        }
                    }
                    break;
                default:
                    // Only request codes not handled above reach the base class.
                    super.onActivityResult(requestCode, resultCode, resultData);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister and timer stop pair with onCreate's register and startSlideTask, so no
        // event or timer tick reaches this screen after it is destroyed.
        EventManager.getInstance().unregister(TAG);
        stopSlideTask();
        super.onDestroy();
    }

    /* Views  */
    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvLocation;
    private TextView tvGender;
    private TextView tvPhone;
    private TextView tvWeibo;
    private TextView tvWeChat;
    private Switch swtShowPhone;
    private EditText etDescription;
    private ViewGroup groupAddCover;
    private ImageView ivEditCover;
    /**
     * Used only as a spinner; its refresh gesture is disabled in initWidget.
     */
    private SwipeRefreshLayout srDetails;
    private ViewPager vpCovers;
    /**
     * Shares mCoverUrls; after any change to that list, notifyDataSetChanged must be called.
     */
    private CoverAdapter mCoverAdapter;


    /**
     * Starts Weibo OAuth; the result arrives in umAuthListener once onActivityResult has forwarded
     * the activity result.
     */
    private void startWeiboAuth() {
        SocialShareManager.getInstance();
        SHARE_MEDIA network = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, network, umAuthListener);
    }

    private void startDeleteWeiboAuth() {
        SocialShareManager.getInstance();
        SHARE_MEDIA network = SHARE_MEDIA.SINA;
        // Revokes the Weibo authorization; umDeleteAuthListener then clears the Weibo fields on
        // the clone.
        mShareAPI.deleteOauth(this, network, umDeleteAuthListener);
    }

    private void requestWeiboInfo(String token, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("uid", uid);
        // Fetches the Weibo profile with the OAuth token and uid; the handler below reads the
        // profile JSON from the message string.
        NetworkUtil.get("https://api.weibo.com/2/users/show.json", params,
                new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {

                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        try {
                            JSONObject object = new JSONObject(message);
                            // The personal domain is taken from "domain", falling back to "weihao"
                            // when that is empty.
                            String domain = object.optString("domain");
                            if (TextUtils.isEmpty(domain)) {
                                domain = object.optString("weihao");
                            }
                            // With neither value, binding stops and a help dialog explains how to
                            // set a Weibo domain.
                            if (TextUtils.isEmpty(domain)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAddDomainDialog();
                                    }
                                });
                            } else {
                                String name = object.optString("screen_name");
                                mUserDetails.weibo = domain;
                                mUserDetails.weiboName = name;
                                // The bind is recorded on the clone only; it is sent to the server
                                // on the next save.
                                mUserDetails.isBindingWeibo = 1;
                                ToastUtil.show("授权成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            tvWeibo.setText(mUserDetails.weiboName);
                                        } catch (NullPointerException e) {
                                            DebugUtil.log(e);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }

                    }
                });
    }

    /**
     * Two-button prompt: "知道了" just closes it, and "如何设置" opens the help web page.
     */
    private void showAddDomainDialog() {
        ChooseDialog.Builder(this).setTitle("提示")
                .setContent("您还未设置新浪微博个性域名")
                .setNegativeButton("知道了", null)
                .setPositiveButton("如何设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the in-app help page with the "weibo" topic key.
                        WebViewActivity.start(EditUserDetailsActivity.this, "帮助", "weibo");
                    }
                })
                .show();
    }


    /**
     * Does nothing while a task exists, so repeated calls from loadUserDetail and request code 63
     * never stack timers.
     */
    private void startSlideTask() {
        if (mCoverSlideTask == null) {
            mCoverSlideTask = new CoverSlideTask();
            mCoverSlideTimer = new Timer();
            // The first tick comes 3000 ms after scheduling and then one every 3000 ms, on the
            // Timer's own thread.
            mCoverSlideTimer.schedule(mCoverSlideTask, 3000, 3000);
        }
    }

    /**
     * Runs on the Timer thread, so it only posts the page change to the UI thread and touches no
     * view directly.
     */
    private class CoverSlideTask extends TimerTask {
        @Override
        public void run() {
            // Skips the tick if the pager or adapter is not set yet.
            if (vpCovers == null || mCoverAdapter == null) {
                return;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick requests page index 2 with a smooth scroll.
                        vpCovers.setCurrentItem(2, true);
                    }
                });
            }
        }
    }

    /**
     * Cancels and clears both the timer and the task, so a later startSlideTask passes its null
     * check and schedules a fresh pair.
     */
    private void stopSlideTask() {
        if (mCoverSlideTimer != null) {
            // cancel stops future ticks, and purge drops cancelled tasks from the timer's queue.
            mCoverSlideTimer.cancel();
            mCoverSlideTimer.purge();
            mCoverSlideTimer = null;
        }
        // The task is cancelled as well, because the null check in startSlideTask depends on this
        // field being reset.
        if (mCoverSlideTask != null) {
            mCoverSlideTask.cancel();
            mCoverSlideTask = null;
        }
    }


}
