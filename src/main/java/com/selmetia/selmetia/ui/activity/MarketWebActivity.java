/*
 * Hosts a web page whose JavaScript, through a marketing bridge, can pay, share and ask the app to
 * pick an image and upload it. An upload token is requested when the activity is created; the
 * picked image, optionally cropped first, is then uploaded with that token. The image flow runs
 * chooseImage, then a storage-permission check, then the system picker, then onActivityResult,
 * which either uploads directly or goes through the crop screen under request code 62 before
 * uploadImage. Every outcome of that flow is reported to the page through sendResult as a JSON
 * object passed to PB_android_uploadResult. A successful payment result instead loads a success
 * page chosen by the static payType.
 */
package com.selmetia.selmetia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.app.start.init.WebViewClientAdapter;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.js.MarketingJSInterface;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.pingplusplus.android.Pingpp;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketWebActivity extends BaseActivity {

    private WebView webView;

    private TextView mTVTitle;

    private WebSettings webSettings;
    private MarketingJSInterface jsInterface;
    /**
     * Static and shared by all instances; 0 loads the order success page after payment, 1 loads
     * the second success page, and any other value loads nothing.
     */
    public static int payType=0;
    private UMShareAPI mUMShareAPI;//友盟原生分享

    /**
     * Filled asynchronously by requestQiniuUpToken; it stays null until the request succeeds, and
     * uploadImage reports failure while it is empty.
     */
    private String mQiNiuUpToken;//七牛云token

    /**
     * Takes a Context rather than an Activity, but starts the activity with a plain startActivity
     * call.
     */
    public static void start(Context activity,String url) {
        Intent intent = new Intent(activity, MarketWebActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_web;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        // The share API instance is handed to the JavaScript bridge so page scripts can start
        // native sharing.
        mUMShareAPI = UMShareAPI.get(this);//原生分享
        mTVTitle = (TextView) findById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        jsInterface = new MarketingJSInterface(MarketWebActivity.this, mUMShareAPI);
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString("Android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView.setWebChromeClient(new WebChromeClient() {
            //设置加载进度监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The address from the intent is loaded as given, with no token or user parameters added.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.addJavascriptInterface(jsInterface, "webViewControl");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // continuing.
                handler.cancel();// 证书无效时不加载
            }
            // Returning true keeps the WebView from navigating on its own;
            // WebViewClientAdapter.loadOnPageHost decides where the link goes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其他站点的链接交给系统打开
                WebViewClientAdapter.loadOnPageHost(view, url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down is handled so one press steps back once; returning false with no
                // history lets the activity close normally.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack(); // 后退
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token request starts as soon as the activity exists, so it is usually ready before
        // the user finishes picking an image.
        requestQiniuUpToken();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close://关闭
                // The close button steps back through the page history first and finishes only
                // when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 选择图片
     */
    public void chooseImage(String param) {
        //开始选择图片
        JSONObject object = null;
        // Unparseable input leaves object null, which falls through to picking without cropping.
        try {
            object = new JSONObject(param);
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
        // Cropping is chosen only when "clip" holds a JSON object: {"clip":{}} crops, while
        // {"clip":true} or a missing key does not.
        if (object != null && object.optJSONObject("clip") != null) {
            chooseImageForCut();
        } else {
            chooseImageWithoutCut();
        }
    }
    /**
     * 无需裁剪的选择图片
     */
    private void chooseImageWithoutCut() {
        // Without read permission the picker is not opened yet; onRequestPermissionsResult opens
        // it after a grant, using the matching request code.
        if (PermissionUtil.check(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_IMAGE_ACTIVITY_REQUEST_CODE);
        } else {
            PermissionUtil.request(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE);
        }
    }


    /**
     * 需要剪切的选择图片
     */
    public void chooseImageForCut() {
        if (PermissionUtil.check(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_IMAGE_FOR_CUT_ACTIVITY_REQUEST_CODE);
        } else {
            PermissionUtil.request(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE_FOR_CUT);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE:
                // A denied request does nothing, and no result is sent back to the page in that
                // case.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_IMAGE_ACTIVITY_REQUEST_CODE);
                }
                break;
            case REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE_FOR_CUT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_IMAGE_FOR_CUT_ACTIVITY_REQUEST_CODE);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These picker codes must stay distinct from each other, from the crop code 62 and from the
     * payment request code, since onActivityResult tells the flows apart by code alone.
     */
    private static final int SELECT_IMAGE_ACTIVITY_REQUEST_CODE = 150;
    private static final int SELECT_IMAGE_FOR_CUT_ACTIVITY_REQUEST_CODE = 151;

    /**
     * The permission codes tell onRequestPermissionsResult which picker request to resume after a
     * grant.
     */
    private static final int REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE = 22;
    private static final int REQUEST_CODE_FOR_REQUEST_PERMISSION_READ_STORAGE_FOR_CUT = 23;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//成功
            // Only a "success" pay_result loads a page; other results are ignored.
            if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        if (payType == 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://inner.photo-album.example").append("/album/order/pay/success/")
                                    .append(jsInterface.getOrderId()).append("?").append(MyApplication.getWebUrlEnd());
                            webView.loadUrl(builder.toString());
                        } else if (payType == 1) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("https://inner.photo-album.example").append("/vip/v2/pay/success?")
                                    .append(MyApplication.getWebUrlEnd());
                            webView.loadUrl(builder.toString());
                        }
                        break;
                    default:
                        break;
                }
            } else if (requestCode == SELECT_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The picker returns a content Uri, which has to be resolved to a file path before
                // it can be uploaded or cropped.
                Uri selectedImage = data.getData();
                String imagePath = getLocalImagePath(selectedImage);
                // An unresolvable Uri is reported to the page as a failure with the default
                // network error message.
                if (imagePath == null) {
                    sendResult("failed", NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    return;
                }
                showProgress("正在上传...");
                uploadImage(imagePath);
            } else if (requestCode == SELECT_IMAGE_FOR_CUT_ACTIVITY_REQUEST_CODE) {
                Uri selectedImage = data.getData();
                String imagePath = getLocalImagePath(selectedImage);
                if (imagePath == null) {
                    sendResult("failed", NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    return;
                }
                // The last argument, 62, is the request code whose result comes back in the crop
                // branch below.
                ImageCropNewActivity.start(this, imagePath, 32, 19, 62);
            } else if (requestCode == 62) {
                // The crop screen returns the path of the cropped file in its "Result" extra.
                String cropPath = data.getStringExtra("Result");
                showProgress("正在上传...");
                uploadImage(cropPath);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the picker or the crop screen reports "cancel" to the page; a cancelled
            // payment sends nothing.
            if (requestCode == SELECT_IMAGE_ACTIVITY_REQUEST_CODE) {
                sendResult("cancel", "用户取消上传");
            } else if (requestCode == SELECT_IMAGE_FOR_CUT_ACTIVITY_REQUEST_CODE) {
                sendResult("cancel", "用户取消上传");
            } else if (requestCode == 62) {
                sendResult("cancel", "用户取消上传");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取图片的path
     */
    private String getLocalImagePath(Uri selectedImage) {
        // Returns the MediaStore DATA column for the Uri, or null on any failure.
        String imagePath;
        Cursor c = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // On an empty cursor the following getString throws, and the catch turns that into a
            // null path.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumn[0]);
            imagePath = c.getString(columnIndex);
        } catch (Exception e) {
            // Any query failure, such as a null cursor or a missing column, yields null; the
            // finally block closes the cursor on every path.
            imagePath = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return imagePath;
    }


    /**
     * 请求服务器生成的七牛云uptoken
     */
    private void requestQiniuUpToken() {
        NetworkUtil.post("https://api.photo-album.example/app/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                // On failure the token stays as it was, null on first use, so later uploads fail
                // quickly.
                if (result.isSuccess()) {
                    mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    /**
     * 上传指定path的图片
     */
    private void uploadImage(String imagePath) {
        // With no token the upload is skipped, and the progress shown by onActivityResult is
        // dismissed here.
        if (!TextUtils.isEmpty(mQiNiuUpToken)) {
            ImageUploadManager.getInstance().upload(imagePath, mQiNiuUpToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    String url = "";
                    // A null response from the upload is treated as failure.
                    if (response == null) {
                        dismissProgress();
                        sendResult("failed", NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    } else {
                        try {
                            // The public URL is the image host prefix followed by the returned
                            // "key".
                            url = TextUtils.concat("https://img.photo-album.example/", response.getString("key")).toString();
                            // The URL is also sent to the backend with type 3; this call's outcome
                            // does not affect what the page is told.
                            API.ask(Selmetia.class)
                                    .upload(url, 3)
                                    .subscribe();
                        } catch (JSONException e) {
                            url = "";
                            dismissProgress();
                            sendResult("failed", NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }
                        // An empty url here means the JSON branch already reported failure, so
                        // success is sent only once.
                        if (!TextUtils.isEmpty(url)) {
                            dismissProgress();
                            sendResult("success", url);
                        }
                    }
                }
            });
        } else {
            dismissProgress();
            sendResult("failed", NetworkUtil.DEFAULT_NET_ERROR_MSG);
        }
    }


    private void sendResult(String status, String content) {
        // Builds {"status":...,"content":...}; JSON text is a valid JavaScript object literal, so
        // it can be passed straight in as the function argument.
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("content", content);
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
        String result = object.toString();
        // Runs the page's PB_android_uploadResult handler with that object, such as
        // {"status":"cancel","content":"用户取消上传"} after a cancelled pick.
        webView.loadUrl("javascript:PB_android_uploadResult(" + result + ")");
    }


    /**
     * 设置应用标题
     */
    public void setAppBarTitle(CharSequence title) {
        // Logs the title, then shows it in the header view found in initWidget.
        Log.e(TAG, "setAppBarTitle: " + title);
        mTVTitle.setText(title);
    }
}
