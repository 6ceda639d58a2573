/*
 * Shows the user's real-name verification state and lets them submit an ID photo for review. The
 * status code passed to start decides which of four layouts loadVerifyStatus applies. A photo
 * picked from the gallery becomes mPhotoPath and is previewed. Submitting runs a chain: get an
 * upload token (fetched once at creation, and again on demand if missing), upload the photo with
 * it, then post the resulting image URL as the verification request. A progress dialog opened
 * before the upload stays up until that final request ends or an earlier step fails.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.ui.activity.GalleryActivity;
import com.selmetia.selmetia.util.ResourceUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends BaseActivity {
    private static final String TITLE = "实名认证";

    private static final String STATUS_PADDING = "审核中";
    private static final String STATUS_VERIFY = "完成实名认证才可以提现";
    private static final String STATUS_ERROR = "未通过";
    private static final String STATUS_VERIFIED = "已认证";

    private static final String INFO_VERIFY = "平台在任何情况下都会对您的隐私进行保护";

    private ImageView ivPhoto;
    private ViewGroup groupUploadPhoto;

    private TextView tvStatus;
    private ImageView ivError;
    private TextView tvInfo;

    private Button btnOk;

    /**
     * Set asynchronously by the token requests; while null or empty, requestUploadPhotoForVerify
     * must fetch a token before uploading.
     */
    private String mQiNiuUpToken;
    /**
     * Local path returned by the gallery picker; null until a photo is chosen.
     */
    private String mPhotoPath;

    /**
     * Status as applied by loadVerifyStatus: 0 not verified, 1 under review, 2 verified, 3
     * rejected; -1 when the start extra is missing.
     */
    private int isVerify;

    /**
     * getIntentData reads the "IsVerify" extra back.
     */
    public static void start(Context context, int isVerify) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra("IsVerify", isVerify);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Starts the token fetch before the layout is built, so the token is usually ready when
        // the user submits; the callback only writes mQiNiuUpToken.
        requestQiniuUpToken();

        super.onCreate(savedInstanceState);

        // loadVerifyStatus uses the widget fields and isVerify, so it comes after super.onCreate;
        // nothing in this class calls initWidget or getIntentData itself.
        loadVerifyStatus(isVerify);
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);
        if (intent != null) {
            // Defaults to -1, which matches no case in loadVerifyStatus, so only the stored photo
            // is applied.
            isVerify = intent.getIntExtra("IsVerify", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initWidget() {
        ((TextView) findById(R.id.tv_title)).setText(TITLE);

        setOnClick(R.id.img_btn_back);

        ivPhoto = (ImageView) findById(R.id.iv_photo);
        // The view returned by setOnClick is kept so the upload area can be shown or hidden by
        // status and after a pick.
        groupUploadPhoto = (ViewGroup) setOnClick(R.id.group_upload_photo);

        tvStatus = (TextView) findById(R.id.tv_status);
        ivError = (ImageView) findById(R.id.iv_error);
        tvInfo = (TextView) findById(R.id.tv_info);

        btnOk = (Button) setOnClick(R.id.btn_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.group_upload_photo:
                // Request code 60 is the one onActivityResult checks to read the picked path.
                GalleryActivity.startForPick(this, 60);
                break;
            case R.id.btn_ok:
                // mPhotoPath may still be null here; requestUploadPhotoForVerify handles a missing
                // token and a missing photo.
                requestUploadPhotoForVerify(mPhotoPath);
                break;
        }
    }

    /**
     * 根据实名认证状态装载对应界面
     */
    private void loadVerifyStatus(int isVerify) {
        // Shows the previously submitted photo, sized to the screen width by 200dp, before the
        // status-specific setup.
        String photoUrl = MyApplication.getUserDetails().creditFrontUrl;
        if (photoUrl != null) {
            ImageUtil.load(photoUrl, ivPhoto, ViewUtil.getScreenSize(this).x, ViewUtil.dp2px(200));
        }

        // Example: isVerify 3 shows the error icon and the server's rejectReason, reopens the
        // upload area and enables the button, so a new photo can be sent.
        switch (isVerify) {
            case 0:
                tvStatus.setText(STATUS_VERIFY);
                tvStatus.setTextColor(ResourceUtil.getColor(this, R.color.textBlack));
                ivError.setVisibility(View.GONE);
                tvInfo.setText(INFO_VERIFY);
                groupUploadPhoto.setVisibility(View.VISIBLE);

                btnOk.setText(R.string.common_ok);
                btnOk.setBackgroundColor(ResourceUtil.getColor(this, R.color.colorPrimary));
                btnOk.setClickable(true);
                break;
            case 1:
                tvStatus.setText(STATUS_PADDING);
                tvStatus.setTextColor(ResourceUtil.getColor(this, R.color.textBlack));
                ivError.setVisibility(View.GONE);
                tvInfo.setText(INFO_VERIFY);
                groupUploadPhoto.setVisibility(View.GONE);

                btnOk.setText(STATUS_PADDING);
                btnOk.setBackgroundColor(ResourceUtil.getColor(this, R.color.btnGray));
                // Called after setOnClick registered the listener, so clicks stay off and a
                // pending review cannot be resubmitted.
                btnOk.setClickable(false);
                break;
            case 2:
                tvStatus.setText(STATUS_VERIFIED);
                tvStatus.setTextColor(ResourceUtil.getColor(this, R.color.textBlack));
                ivError.setVisibility(View.GONE);
                tvInfo.setText(INFO_VERIFY);

                btnOk.setText("已完成");
                btnOk.setBackgroundColor(ResourceUtil.getColor(this, R.color.colorPrimary));
                groupUploadPhoto.setVisibility(View.GONE);
                btnOk.setClickable(false);
                break;
            case 3:
                tvStatus.setText(STATUS_ERROR);
                tvStatus.setTextColor(ResourceUtil.getColor(this, R.color.textPrimary));
                ivError.setVisibility(View.VISIBLE);
                tvInfo.setText(MyApplication.getUserDetails().rejectReason);
                groupUploadPhoto.setVisibility(View.VISIBLE);

                btnOk.setText(R.string.common_ok);
                btnOk.setBackgroundColor(ResourceUtil.getColor(this, R.color.colorPrimary));
                btnOk.setClickable(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick leaves mPhotoPath and the preview
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 60:
                    if (data != null) {
                        String path = data.getStringExtra("Result");
                        if (path != null) {
                            mPhotoPath = path;
                            ImageUtil.load(new File(mPhotoPath), ivPhoto,
                                    ViewUtil.getScreenSize(this).x, ViewUtil.dp2px(200));
                            // Hiding the upload overlay reveals the new preview in ivPhoto.
                            groupUploadPhoto.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * 请求七牛TOKEN
     */
    private void requestQiniuUpToken() {
        NetworkUtil.post("https://api.app.example/app/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                // On failure the token stays empty, so the next submit goes through
                // retryRequestQiniuUpToken.
                if (result.isSuccess()) {
                    mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    /**
     * 重新请求七牛TOKEN
     */
    private void retryRequestQiniuUpToken() {
        NetworkUtil.post("https://api.app.example/app/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                if (result.isSuccess()) {
                    mQiNiuUpToken = result.datas.token;
                    // Re-enters the upload with the new token, so one click runs the whole chain;
                    // the photo check happens there.
                    requestUploadPhotoForVerify(mPhotoPath);
                } else {
                    ToastUtil.show("网络不给力");
                    dismissProgress();
                }
            }
        });
    }

    /**
     * 上传用于认证的照片到七牛云
     */
    private void requestUploadPhotoForVerify(String photoPath) {
        // The token is checked before the photo, so with no token the fetch runs first and the
        // "choose a photo" toast appears only after it succeeds.
        if (TextUtils.isEmpty(mQiNiuUpToken)) {
            retryRequestQiniuUpToken();
        } else if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.show("请选择照片");
        } else {
            showProgress("提交实名认证……");
            // Cannot be cancelled, so the dialog stays while the upload-then-verify chain runs.
            mProgressDialog.setCancelable(false);
            ImageUploadManager.getInstance().upload(photoPath, mQiNiuUpToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (response == null) {
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        dismissProgress();
                    } else {
                        try {
                            // The image URL is the image host with the returned key appended
                            // directly after its trailing slash.
                            String url = TextUtils.concat("https://img.app.example/", response.getString("key")).toString();
                            // Reports the URL with type 3; its result is not observed and does not
                            // gate requestVerify.
                            API.ask(Selmetia.class).upload(url, 3).subscribe();
                            requestVerify(url);
                        } catch (JSONException e) {
                            dismissProgress();
                            ToastUtil.show("网络不给力");
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求实名认证
     *
     * @param photoUrl 用于验证的照片url
     */
    private void requestVerify(String photoUrl) {
        Map<String, String> args = new HashMap<>();
        args.put("credit_front_url", photoUrl);
        NetworkUtil.post("https://api.app.example/api/p/user/verify/do", args, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    ToastUtil.show("上传成功");
                    // Sets the status to 1 (under review) both in the cached user details and in
                    // this activity, then refreshes the details and closes.
                    MyApplication.getUserDetails().isVerify = isVerify = 1;
                    mApp.requestUserDetail();
                    finish();
                }
            }

            @Override
            public void onAfterExecute() {
                super.onAfterExecute();
                dismissProgress();
            }
        });
    }
}
