/*
 * Gathers the last publishing choices for a new work, uploads its cover and photos with the Qiniu
 * SDK, submits the work and then shares the server's reply. The activity hosts three fragments in
 * one container and reacts to their events in handleEvent. Some events swap the visible fragment;
 * others store the privacy type, share mode, share platform or gift flag in fields that
 * requestCreateWork and the share methods read later. Event 120 starts the cover upload and a
 * chain of photo uploads together. Whichever completion finds every URL present submits the work.
 * After sharing, the work list opens and this activity finishes with RESULT_OK.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.ShareWork;
import com.selmetia.selmetia.entity.WorkContent;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.workbench.work.WorkManageActivity;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.util.network.OkHttpUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.wxapi.WXShare;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import okhttp3.RequestBody;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyActivity extends BaseActivity implements IEventHandler {

    private FrameLayout fragmentContainer;
    /**
     * Created lazily and then kept, so the main screen is added only once per activity instance.
     */
    private PrivacyMainFragment mPrivacyMainFragment;
    private ShareModeFragment mShareModeFragment;
    /**
     * Rebuilt on every showPrivacy call, unlike the other two fragments, so it always starts from
     * the current mPrivacyType.
     */
    private PrivacyFragment mPrivacyFragment;

    /**
     * Assigned only inside startShareToPlatform; onActivityResult forwards share results to it.
     */
    private UMShareAPI mUMShareAPI;

    /**
     * Upload token from the onCreate request. It stays empty until a successful reply arrives, and
     * every cover and photo upload passes it to the upload manager.
     */
    private String mQiNiuUpToken;
    /**
     * Maps each local photo path to its uploaded URL, with "" for a photo whose reply could not be
     * read. Because the key is the path, two identical paths share one entry. Its size is compared
     * with mPhotoPaths.size() to decide when all photos are done.
     */
    private Map<String, String> mPhotoUrls = new HashMap<>();
    /**
     * A new dialog is made for each publish attempt; completion callbacks null-check it before
     * touching it.
     */
    private ProgressDialog mProgressDialog;

    // 传入数据
    private String mCoverPath;
    private String mCoverUrl;
    private List<String> mPhotoPaths;
    private String mWorkTitle;
    private long mCreateDate;           // 创建时间
    /**
     * Defaults to -1 from the intent; only values above 0 are sent as text_temp_id.
     */
    private int mDescriptionId = 0;     // 作品寄语 Id
    private String mDescription;        // 作品寄语
    private int mMusicId;
    private String mMusicUrl;
    private String mMusicName;
    /**
     * Boxed so that null can mean no external track; requestCreateWork then sends the local music
     * id and URL instead.
     */
    private Integer mNeteaseId;
    private int mPlayMode;
    private int mPlayAdaptiveScreen;
    private int mIsRotate;
    private int showGift = 1; //1,2分别表示是否显示礼物效果
    private int mEffectType;
    private String mVideoUrl;

    /**
     * Stays -1 until event 120 supplies a category; startCreateWork rejects any negative value.
     */
    private int mCategory = -1;
    @PrivacyFragment.PrivacyType
    private int mPrivacyType  = PrivacyFragment.TYPE_PUBLIC;   // 隐私模式
    @ShareModeFragment.ShareMode
    private int mShareMode = ShareModeFragment.MODE_TEXT;      // 分享类型
    @PrivacyMainFragment.SharePlatform
    private int mSharePlatform = 1;   // 分享平台

    /**
     * Set while the create request is in flight, so concurrent completions cannot submit the work
     * twice.
     */
    private boolean isRequesting = false;

    /**
     * Extras are keyed by string and must match the keys that getIntentData reads. The external
     * track id is passed as a Serializable Integer so a null value survives the trip. The caller
     * gets the result under request code 30.
     */
    public static void start(Activity activity, String coverPath, ArrayList<String> photoPaths, String workTitle,
                             long createDate, int descriptionId, String description,
                             int musicId, String musicUrl, int playMode, int playAdaptiveScreen, int isRotate,int effectType,String video,
                             String musicName,Integer netease_id) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("CoverPath", coverPath);
        intent.putExtra("PhotoPaths", photoPaths);
        intent.putExtra("WorkTitle", workTitle);
        intent.putExtra("CreateDate", createDate);
        intent.putExtra("DescriptionId", descriptionId);
        intent.putExtra("Description", description);
        intent.putExtra("MusicId", musicId);
        intent.putExtra("MusicUrl", musicUrl);
        intent.putExtra("PlayMode", playMode);
        intent.putExtra("PlayAdapterScreen", playAdaptiveScreen);
        intent.putExtra("IsRotate", isRotate);
        intent.putExtra("EffectType", effectType);
        intent.putExtra("video", video);
        intent.putExtra("mMusicName", musicName);
        intent.putExtra("mNeteaseId",netease_id);

        activity.startActivityForResult(intent, 30);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment events reach handleEvent through this registration under TAG; onDestroy removes
        // it.
        EventManager.getInstance().register(TAG, this);
        // After recreation the support fragment manager restores the fragments it already holds,
        // so the main fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            showPrivacyMain();
        }
        // The token is fetched as soon as the screen opens, so it is usually present by the time
        // the user publishes.
        requestQiniuUpToken();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        if (intent != null) {
            mCoverPath = intent.getStringExtra("CoverPath");
            mPhotoPaths = intent.getStringArrayListExtra("PhotoPaths");
            mWorkTitle = intent.getStringExtra("WorkTitle");
            // Missing numeric extras fall back to -1 here, which for the description id keeps
            // text_temp_id out of the request.
            mCreateDate = intent.getLongExtra("CreateDate", -1);
            mDescriptionId = intent.getIntExtra("DescriptionId", -1);
            mDescription = intent.getStringExtra("Description");
            mMusicId = intent.getIntExtra("MusicId", -1);
            mMusicUrl = intent.getStringExtra("MusicUrl");
            mMusicName = intent.getStringExtra("mMusicName");
            // This is null when the extra is absent or was put as null, and that selects the
            // local-music branch in requestCreateWork.
            mNeteaseId = (Integer) intent.getSerializableExtra("mNeteaseId");
            mPlayMode = intent.getIntExtra("PlayMode", 0);
            mPlayAdaptiveScreen = intent.getIntExtra("PlayAdapterScreen", 1);
            mIsRotate = intent.getIntExtra("IsRotate", 0);
            mEffectType = intent.getIntExtra("EffectType", 0);
            mVideoUrl = intent.getStringExtra("video");
        }
    }

    @Override
    protected void initWidget() {
        fragmentContainer = (FrameLayout) findById(R.id.fragment_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any WeChat share still pending before this activity goes away.
        WXShare.cancel();
        EventManager.getInstance().unregister(TAG);
    }

    /**
     * 展示隐私设置主 Fragment
     */
    private void showPrivacyMain() {
        // The fragment is added rather than replaced and is not put on the back stack, so it stays
        // as the root screen that Back returns to.
        if (mPrivacyMainFragment == null) {
            mPrivacyMainFragment = PrivacyMainFragment.getInstance(mCoverPath, mWorkTitle, mDescription);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragmentContainer.getId(), mPrivacyMainFragment);
        transaction.commit();
    }

    /**
     * 展示隐私设置 Fragment
     */
    private void showPrivacy() {
        // A new instance is built with the latest privacy type, so reopening the screen shows the
        // most recent choice from event 111.
        mPrivacyFragment = null;
        mPrivacyFragment = PrivacyFragment.getInstance(mPrivacyType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(fragmentContainer.getId(), mPrivacyFragment);
        // Pushed onto the back stack so Back reverses the slide and brings the main fragment back.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 展示 设置分享的类型：文字版 视频版 fragment
     */
    private void showShareMode() {
        // The cached fragment keeps the mode it was first built with; later choices reach this
        // activity through event 113.
        if (mShareModeFragment == null) {
            mShareModeFragment = ShareModeFragment.getInstance(mShareMode);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(fragmentContainer.getId(), mShareModeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 请求七牛上传凭证
     */
    private void requestQiniuUpToken() {
        // The token is stored only when the result reports success. Otherwise it stays empty, and
        // uploadCover requests it again when publishing is tried.
        NetworkUtil.post("https://api.service.example/app/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                if (result.isSuccess()) {
                    PrivacyActivity.this.mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    /**
     * 开始发布作品
     */
    private void startCreateWork(int category_id) {

        // The category is stored before validation, so a rejected value still replaces the
        // previous one.
        mCategory = category_id;

        if (mCategory < 0) {
            ToastUtil.show("请选择分类");
            return;
        }

        // The dialog cannot be cancelled during uploads; requestCreateWork makes it cancelable
        // once submission starts.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条风格，风格为长形，有标题，有进度条
        mProgressDialog.setMax(100);
        mProgressDialog.setMessage("正在上传封面...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Clearing the old URL stops a cover from an earlier attempt from satisfying the
        // completion checks.
        mCoverUrl = null;
        uploadCover();

        // The cover upload is asynchronous, so this message replaces the cover message right away.
        mProgressDialog.setMessage("正在处理图片...");
        // Starting from an empty map makes the count comparisons reflect only this attempt.
        mPhotoUrls.clear();
        // With no photos, no photo upload runs; the cover completion then sees 0 == 0 and submits
        // on its own.
        if (mPhotoPaths.size() > 0) {
            uploadPhoto(mPhotoPaths.get(0), 0);
        }
    }

    /**
     * 上传封面图片
     */
    private void uploadCover() {
        // With no token yet, the cover is not uploaded and mCoverUrl stays null; an error is
        // shown, the dialog is closed and a new token is requested.
        if (TextUtils.isEmpty(mQiNiuUpToken)) {
            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            mProgressDialog.dismiss();
            requestQiniuUpToken();
            return;
        }
        // A cover path that no longer exists on disk ends the attempt with an error toast and
        // leaves mCoverUrl null.
        File coverFile = new File(mCoverPath);
        if (coverFile.exists()) {
            ImageUploadManager.getInstance().upload(mCoverPath, mQiNiuUpToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A null response is treated as a failed upload, and no URL is
                            // recorded.
                            if (response == null) {
                                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                                dismissProgress();
                            } else {
                                try {
                                    // The public URL is a fixed image-host prefix joined to the
                                    // key returned by the storage service.
                                    PrivacyActivity.this.mCoverUrl =
                                            TextUtils.concat("https://img.service.example/", response.getString("key")).toString();
                                    // This reports the URL to the app server with type 6 (photos
                                    // use 5). The Observable is subscribed with no handlers, so
                                    // its outcome is ignored.
                                    API.ask(Selmetia.class).upload(PrivacyActivity.this.mCoverUrl, 6).subscribe();
                                } catch (JSONException e) {
                                    // An empty string rather than null still fails the isEmpty
                                    // checks, so the work is never submitted with a broken cover.
                                    PrivacyActivity.this.mCoverUrl = "";
                                    ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                                    dismissProgress();
                                }
                                // Submits here only if the photo chain already finished; otherwise
                                // the last photo completion submits once it sees the cover URL.
                                if (PrivacyActivity.this.mPhotoUrls.size() == PrivacyActivity.this.mPhotoPaths.size()
                                        && !TextUtils.isEmpty(PrivacyActivity.this.mCoverUrl)) {
                                    // 请求创建帖子
                                    requestCreateWork();
                                }
                            }
                        }
                    });
        } else {
            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            mProgressDialog.dismiss();
        }
    }

    /**
     * 上传作品中的图片
     */
    private void uploadPhoto(final String photoPath, final int i) {
        Log.d(TAG, "uploadPhoto: "+photoPath);
        // Uploads run one at a time, because the next photo is started only from the previous
        // photo's completion handler.
        ImageUploadManager.getInstance().upload(photoPath, mQiNiuUpToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {

                        // A null response stops the chain: the remaining photos are not uploaded
                        // and nothing is submitted.
                        if (response == null) {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                            dismissProgress();
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.setMessage("正在上传图片……");
                            }
                            try {
                                String photoUrl = TextUtils.concat("https://img.service.example/", response.getString("key")).toString();
                                API.ask(Selmetia.class).upload(photoUrl, 5).subscribe();
                                mPhotoUrls.put(photoPath, photoUrl);
                                DebugUtil.log("CreateWorkActivity @ complete : 1%s", key);
                                DebugUtil.log("CreateWorkActivity @ complete : 2%s", info);
                                DebugUtil.log("CreateWorkActivity @ complete : 3%s", response);
                            } catch (Exception e) {
                                // A failed photo still gets an entry, so the count advances. The
                                // empty URL then makes workContentToJson return null.
                                mPhotoUrls.put(photoPath, "");
                                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                            }
                            // For example, with 3 photos and the cover done, the third completion
                            // finds a size of 3 and submits.
                            if (mPhotoUrls.size() == mPhotoPaths.size()
                                    && !TextUtils.isEmpty(mCoverUrl)) {
                                // 请求创建帖子
                                requestCreateWork();
                            } else {
                                PrivacyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressDialog != null) {
                                            // Progress is capped below 100 until submission. For
                                            // example, 2 of 5 photos gives 2 * 99 / 5 = 39.
                                            mProgressDialog.setProgress(mPhotoUrls.size() * 99 / mPhotoPaths.size());
                                        }
                                    }
                                });
                                // Moves on to the next index. After the last index it submits only
                                // if the cover URL has arrived; otherwise the cover completion
                                // submits.
                                if (i + 1 < mPhotoPaths.size()) {
                                    uploadPhoto(mPhotoPaths.get(i + 1), i + 1);
                                } else if (!TextUtils.isEmpty(mCoverUrl)) {
                                    // 请求创建帖子
                                    requestCreateWork();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 请求创建帖子
     */
    private void requestCreateWork() {
        // Both the cover and the photo completions can reach this method, and the flag lets only
        // the first call through.
        if (!isRequesting) {
            isRequesting = true;
            // Dialog changes are posted to the UI thread; from this point the user may cancel the
            // dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.setMessage("正在提交请求……");
                        mProgressDialog.setCancelable(true);
                    }
                }
            });
            Map<String, Object> args = new HashMap<>();
            args.put("title", mWorkTitle);
            args.put("cover_url", mCoverUrl);
            args.put("cover_url_src",mCoverUrl);
            // A work carries either the local music id and URL or the external track id and name,
            // never both.
            if(mNeteaseId == null){
                args.put("bg_music_id", mMusicId);
                args.put("bg_music_url", mMusicUrl);
            }else {
                args.put("netease_id", mNeteaseId);
                args.put("music_name", mMusicName);
            }

            // The default of -1 and 0 both mean no template was picked, so the key is left out.
            if (mDescriptionId > 0) {
                args.put("text_temp_id", mDescriptionId);
            }
            args.put("description", mDescription);
            // The privacy choice from event 111 and the category from event 120 are sent here.
            args.put("user_set_category", mPrivacyType);
            args.put("cid", mCategory);
            args.put("view_auth", 1);
            args.put("play_mode", mPlayMode);
            args.put("play_adaptive_screen", mPlayAdaptiveScreen);
            args.put("is_rotate", mIsRotate);
            args.put("show_gift", showGift);
            args.put("effect_type", mEffectType);
            // This is null when any photo failed to upload.
            args.put("content", workContentToJson());
            args.put("source" , 2);
            // A missing video is sent as an empty string instead of null.
            args.put("video_url" , mVideoUrl == null ? "" : mVideoUrl);

            Gson gson = new Gson();
            // Gson turns the argument map into the JSON request body.
            RequestBody requestBody = RequestBody.create(OkHttpUtil.JSON, gson.toJson(args));

            NetworkUtil.post("https://api.service.example/api/p/user/work/add/v2", requestBody, new NetworkCallBack<Result<ShareWork>>() {

                @Override
                public void onAfterExecute() {
                    super.onAfterExecute();
                    isRequesting = false;
                    PrivacyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }

                @Override
                public void onSuccess(Result<ShareWork> result) {
                    // A result without success does nothing further here; the dialog is still
                    // dismissed by onAfterExecute.
                    if (result.isSuccess()) {
                        final ShareWork response = result.datas;
                        PrivacyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Platform 1 uses WXShare, 0 skips sharing, and any other value
                                // uses the share dialog.
                                if (mSharePlatform == 1) {
                                    shartShareToWX(response);
                                } else if (mSharePlatform != 0){
                                    // A false return means the target app is not installed, so the
                                    // user goes straight to the work list.
                                    if(!startShareToPlatform(response)){
                                        WorkManageActivity.start(PrivacyActivity.this);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }else {
                                    WorkManageActivity.start(PrivacyActivity.this);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });

                    }
                }

                @Override
                public void onError(String json) {
                    super.onError(json);
                }
            });
        }
    }

    /**
     * 提交请求用的 workContent 列表
     *
     * @return workContent 列表，有图片未上传成功时为 null
     */
    private List<WorkContent> workContentToJson() {
        // The description comes first, then one img entry per path in list order. For example,
        // paths [a, b] with URLs {a: u1, b: u2} give [text, img u1, img u2], but {a: u1, b: ""}
        // gives null.
        List<WorkContent> workContents = new ArrayList<>();
        workContents.add(new WorkContent("text", mDescription));
        for (String photoPath : mPhotoPaths) {
            String photoUrl = mPhotoUrls.get(photoPath);
            // Treats a path with no entry and a path recorded as "" alike.
            if (TextUtils.isEmpty(photoUrl)) {
                workContents = null;
                break;
            }
            workContents.add(new WorkContent("img", photoUrl));
        }
        return workContents;
    }

    private void shartShareToWX(final ShareWork shareWork) {

        // Dismissed before the share UI appears; onAfterExecute also dismisses it through
        // dismissProgress.
        mProgressDialog.dismiss();

        WXShare.share(PrivacyActivity.this, new WXShare.WXShareBean() {
            @Override
            public String getAvatar() {
                return PBApplication.user().avatar_url;
            }

            @Override
            public String getCover() {
                return shareWork.getCoverUrl();
            }

            @Override
            public String getTitle() {
                return shareWork.title;
            }

            @Override
            public String getAuthor() {
                return MyApplication.getUserDetails().getUserName();
            }

            @Override
            public String getQRCodeUrl() {
                // The text and video share modes point the QR code at different share URLs.
                return mShareMode == ShareModeFragment.MODE_TEXT ? shareWork.getWeiChatTextShareUrl() : shareWork.getWeiChatMvShareUrl();
            }

            @Override
            public ArrayList<String> getPics() {
                // Only entries of type img are passed as pictures; other entries in the returned
                // content are skipped.
                ArrayList<String> images = new ArrayList<>(shareWork.content.size());
                for (Work.Details.Photo content : shareWork.content) {
                    if ("img".equals(content.type)) {
                        images.add(content.url);
                    }
                }
                return images;
            }

            @Override
            public void onDoShareAction() {


                // Once the share action is done, the flow ends the same way as the no-share path.
                WorkManageActivity.start(PrivacyActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    private boolean startShareToPlatform(final ShareWork shareWork) {

        SocialShareManager.getInstance();
        mUMShareAPI = UMShareAPI.get(this);

        // 分享链接
        String publicWorkScanShareContent = null;
        // Platform 2 uses the WeChat share URLs and platforms 3 to 5 use the other share URLs.
        // Each is chosen by the text or video share mode.
        switch (mSharePlatform) {
            case 2:
                publicWorkScanShareContent = mShareMode == ShareModeFragment.MODE_TEXT ? shareWork.getWeiChatTextShareUrl() : shareWork.getWeiChatMvShareUrl();
                break;
            case 3:
            case 4:
            case 5:
                publicWorkScanShareContent = mShareMode == ShareModeFragment.MODE_TEXT ? shareWork.getOtherTextShareUrl() : shareWork.getOtherMvShareUrl();
                break;
        }

        // 平台
        SHARE_MEDIA shareMedia = null;
        // 分享封面
        UMImage shareImage = null;

        // The WeChat platforms use the WeChat cover and the rest use the plain cover. QZone is
        // gated on the QQ app being installed.
        switch (mSharePlatform) {
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareImage = new UMImage(PrivacyActivity.this, shareWork.getWeChatCoverUrl());
                // Returning false sends the caller to the work list without sharing.
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return false;
                }
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareImage = new UMImage(PrivacyActivity.this, shareWork.getWeChatCoverUrl());
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return false;
                }
                break;
            case 3:
                shareMedia = SHARE_MEDIA.SINA;
                shareImage = new UMImage(PrivacyActivity.this, shareWork.getCoverUrl());
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
                    ToastUtil.show("未安装微博，无法分享");
                    return false;
                }
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QZONE;
                shareImage = new UMImage(PrivacyActivity.this, shareWork.getCoverUrl());
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return false;
                }
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QQ;
                shareImage = new UMImage(PrivacyActivity.this, shareWork.getCoverUrl());
                if (!mUMShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return false;
                }
                break;
        }

        // The share text is taken from the first content entry of the server's reply.
        ShareDialog.share(this,
                shareMedia,
                shareWork.title,
                shareWork.content.get(0).content,
                shareImage,
                publicWorkScanShareContent,
                new ShareDialog.ShareResultsListener() {
                    @Override
                    public void success() {
                        ToastUtil.show("分享成功");
                        WorkManageActivity.start(PrivacyActivity.this);
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void failure() {
                        // A failed share still opens the work list and returns RESULT_OK, because
                        // the work was already created.
                        ToastUtil.show("分享失败");
                        WorkManageActivity.start(PrivacyActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library gets the activity result first so it can finish its callbacks.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //==============================EventHandle==============================

    @Override
    public boolean handleEvent(int eventId, Bundle data) {
        // Ids 110 and 112 open a sub-screen, 111, 113, 116 and 118 store a choice, and 120 starts
        // publishing. Any other id returns false as unhandled.
        switch (eventId) {
            case 110:      // 隐私设置
                showPrivacy();
                return true;
            case 111:      // 隐私选择好
                // The data bundle must be non-null for every storing case and for 120, since each
                // one reads a value from it.
                mPrivacyType = data.getInt("PrivacyType");
                return true;
            case 112:   // 分享类型设置
                showShareMode();
                return true;
            case 113:      // 分享类型设置好
                mShareMode = data.getInt("ShareMode");
                return true;
            case 120:
                startCreateWork(data.getInt("CATEGORY_ID"));
                return true;
            case 116:
                mSharePlatform = data.getInt("SharePlatform");
                return true;
            case 118:
                showGift = data.getInt("show_gift");
                return true;
        }
        return false;
    }
}
