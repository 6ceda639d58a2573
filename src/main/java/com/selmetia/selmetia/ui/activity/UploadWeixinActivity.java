/*
 * Lets the user edit a Weixin ID and optionally replace a QR code image, then returns both to the
 * caller as an activity result. start passes the current values as "Weixin" and "QrcodeUrl"
 * extras, and initWidget fills the text field and loads the existing image with Glide. onCreate
 * asks the server for a Qiniu upload token in the background. A new image goes through the gallery
 * (request 60) and then cropping (request 62), which marks it as new. On finish, a new image is
 * uploaded with that token and its URL returned; otherwise the incoming URL is returned unchanged.
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadWeixinActivity extends BaseActivity {

    private EditText etWeixin;
    private ImageView ivQrcode;

    /**
     * Set true only by a completed crop. It decides whether finishing uploads first or returns at
     * once.
     */
    private boolean isNewQrcode = false;
    /**
     * Holds the gallery path first, then the cropped file's path.
     */
    private String mQrcodePath;
    /**
     * Starts as the caller's URL and is replaced by the uploaded image's URL after a successful
     * upload.
     */
    private String mQrcodeUrl;
    /**
     * Stays null until the token request succeeds. The upload uses whatever value is held when
     * finish is tapped.
     */
    private String mQiNiuUpToken;

    /**
     * The caller reads the same "Weixin" and "QrcodeUrl" keys back from the result intent.
     */
    public static void start(Activity activity, String weixin, String qrcodeUrl, int requestCode) {
        Intent intent = new Intent(activity, UploadWeixinActivity.class);
        intent.putExtra("Weixin", weixin);
        intent.putExtra("QrcodeUrl", qrcodeUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested once per creation so that it can arrive before finish is tapped. The reply
        // comes back asynchronously.
        requestQiniuUpToken();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weixin;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.btn_finish);
        setOnClick(R.id.tv_upload_qrcode);
        etWeixin = (EditText) findById(R.id.et_weixin);
        ivQrcode = (ImageView) findById(R.id.iv_qr_code);
        if (getIntent() != null) {
            etWeixin.setText(getIntent().getStringExtra("Weixin"));
            mQrcodeUrl = getIntent().getStringExtra("QrcodeUrl");
            Glide.with(this)
                    .load(mQrcodeUrl)
                    .centerCrop()
                    .into(ivQrcode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // An empty ID blocks finishing with a toast. The QR image is optional, so an
                // unchanged image returns the original URL.
                if (TextUtils.isEmpty(etWeixin.getText().toString())) {
                    ToastUtil.show("请输入微信号");
                } else {
                    if (isNewQrcode) {
                        requestUploadQrcode();
                    } else {
                        setResult();
                    }
                }
                break;
            case R.id.tv_upload_qrcode:
                // 60 is the request code matched in onActivityResult, which then forwards the
                // picked path to cropping.
                GalleryActivity.startForPick(this, 60);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled pick or crop, are ignored for every request code and
        // never reach super.
        if (resultCode == RESULT_OK) {
            // 60: image picked from the gallery, 62: image cropped
            switch (requestCode) {
                case 60:
                    if (data != null) {
                        mQrcodePath = data.getStringExtra("Result");
                        // The crop screen's result comes back as request 62 with the cropped path
                        // under "Result".
                        ImageCropNewActivity.start(this, mQrcodePath, 1, 1, 62);
                    }
                    break;
                case 62:
                    if (data != null) {
                        mQrcodePath = data.getStringExtra("Result");
                        // Marking the image new only here means a pick whose crop is cancelled
                        // keeps the previous image and URL.
                        isNewQrcode = true;
                        ImageUtil.load(this, new File(mQrcodePath), ivQrcode);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    private void requestQiniuUpToken() {
        NetworkUtil.post("https://api.photostudio.example/studio/qiniu/uptoken",
                new NetworkCallBack<Result<QiniuToken>>() {
                    @Override
                    public void onSuccess(Result<QiniuToken> result) {
                        // An unsuccessful result leaves the token null, and nothing here retries.
                        if (result.isSuccess()) {
                            mQiNiuUpToken = result.datas.token;
                        }
                    }
                });
    }

    private void requestUploadQrcode() {
        showProgress("正在上传……");
        ImageUploadManager.getInstance().upload(mQrcodePath, mQiNiuUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Dismissed before branching, so the progress dialog clears on both the error path
                // and the success path.
                dismissProgress();
                if (response == null) {
                    ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                } else {
                    try {
                        // The public URL is the image host prefix with the key returned by the
                        // upload appended.
                        mQrcodeUrl = TextUtils.concat("https://img.photostudio.example/", response.getString("key")).toString();
                        // Returning the result and finishing happen before the server is told of
                        // the new URL. subscribe() with no handlers sends the call without
                        // observing its outcome.
                        setResult();
                        API.ask(Selmetia.class).upload(mQrcodeUrl, 5).subscribe();
                    } catch (JSONException e) {
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    }
                }
            }
        });
    }

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("Weixin", etWeixin.getText().toString());
        // This holds the original URL when no new image was uploaded.
        intent.putExtra("QrcodeUrl", mQrcodeUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
