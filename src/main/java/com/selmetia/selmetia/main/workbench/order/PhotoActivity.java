/*
 * Shows an order's photos in a four-column grid and, depending on the order state, offers bottom
 * buttons that either scan a QR code to start an upload or share a WeChat link. start packs the
 * photos, a tag, the state code and the order object into the intent. initWidget reads them back,
 * sets the title from the tag and chooses the buttons from the state. A scan is started with the
 * state code as its request code, so onActivityResult can pass the scanned text and that state to
 * uploadOrderImg. uploadOrderImg posts them and, on success, opens the upload screen. Sharing
 * needs at least one photo; with none, a reminder dialog appears instead.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.ui.activity.UploadImageActivity;
import com.selmetia.selmetia.ui.activity.order.adapter.PhotoAdapter;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends BaseActivity implements View.OnClickListener{

    RecyclerView rv_photo;
    TextView tv_title;
    TextView tv_none_data;
    TextView tv_gray_bottom;
    TextView tv_orange_bottom;
    /**
     * Order object parsed from the intent; supplies id, user_id, series_name and photographer for
     * uploading and sharing.
     */
    JSONObject infoObj;
    /**
     * Expected to be finishTag, chooseTag or originalTag; it only selects the title, and any other
     * value leaves the title unchanged.
     */
    int currentTag = 0;
    /**
     * Order state code; it decides which bottom buttons appear and what they do, and it is reused
     * as the scan request code.
     */
    int stateCode = 0;
    /**
     * Starts empty, so if the intent array fails to parse, the share button shows the reminder
     * dialog rather than sharing.
     */
    JSONArray arrayPhoto = new JSONArray();
    static final int finishTag = 1010;
    static final int chooseTag = 1011;
    static final int originalTag = 1012;



    /**
     * Both JSON values travel as strings and are reparsed in initWidget; array and infoObj must be
     * non-null, or toString throws.
     */
    public static void start(Context context,JSONArray array,int Tag,int stateCode,JSONObject infoObj){
        Intent intent = new Intent(context,PhotoActivity.class);
        intent.putExtra("array",array.toString());
        intent.putExtra("tag",Tag);
        intent.putExtra("stateCode",stateCode);
        intent.putExtra("infoObj",infoObj.toString());
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_photo;
    }

    @Override
    protected void initWidget() {
        try{
            // Any parse failure in this block jumps to the catch and skips the title, grid and
            // close-button setup; the bottom buttons below are still wired.
            infoObj = new JSONObject(getIntent().getStringExtra("infoObj"));
            currentTag = getIntent().getIntExtra("tag",0);
            stateCode = getIntent().getIntExtra("stateCode",0);

            arrayPhoto = new JSONArray(getIntent().getStringExtra("array"));
            tv_title = (TextView)findById(R.id.tv_title);
            switch (currentTag){
                case finishTag:
                    tv_title.setText("精修片");
                    break;
                case chooseTag:
                    tv_title.setText("选片");
                    break;
                case originalTag:
                    tv_title.setText("原片");
                    break;
                default:
                    break;
            }
            tv_none_data = (TextView)findById(R.id.tv_none_data);
            // Hidden first and shown only when there are no photos to list.
            tv_none_data.setVisibility(View.INVISIBLE);
            if(arrayPhoto != null && arrayPhoto.length() > 0){


                rv_photo = (RecyclerView)findById(R.id.rv_photo);
                rv_photo.setLayoutManager(new GridLayoutManager(this,4));
                PhotoAdapter photoAdapter = new PhotoAdapter(this,arrayPhoto);
                rv_photo.setAdapter(photoAdapter);
            }else{
                tv_none_data.setVisibility(View.VISIBLE);
            }


            setOnClick(R.id.ib_close);

        }catch (Exception e){
            DebugUtil.log(e);
        }
        // Outside the try, so the bottom buttons are set up even when the intent data fails to
        // parse.
        tv_gray_bottom = (TextView)findById(R.id.tv_gray_bottom);
        tv_orange_bottom = (TextView)findById(R.id.tv_orange_bottom);
        tv_gray_bottom.setOnClickListener(this);
        tv_orange_bottom.setOnClickListener(this);

        // 3005 shows both buttons; 3008 shows only the gray one; 3009 to 3013 show both, with the
        // download-link text; other states keep the visibility the layout gives.
        switch (stateCode){
            case 3005:
                tv_gray_bottom.setVisibility(View.VISIBLE);
                tv_gray_bottom.setText("修改原片");
                tv_orange_bottom.setVisibility(View.VISIBLE);
                tv_orange_bottom.setText("分享选片链接");
                break;
            case 3008:
                tv_gray_bottom.setVisibility(View.VISIBLE);
                tv_gray_bottom.setText("编辑精修");
                break;
            case 3009:
            case 3010:
            case 3011:
            case 3012:
            case 3013:
                tv_gray_bottom.setVisibility(View.VISIBLE);
                tv_gray_bottom.setText("编辑精修");
                tv_orange_bottom.setVisibility(View.VISIBLE);
                tv_orange_bottom.setText("分享下载链接");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // ib_close is registered through setOnClick in initWidget and simply finishes the
            // activity.
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_gray_bottom:

                // Every listed state takes the same scan path; the two groups behave identically.
                switch (stateCode){
                    case 3005:
                        scanQrCode(stateCode);
                        break;
                    case 3009:
                    case 3010:
                    case 3011:
                    case 3013:
                    case 3008:
                    case 3012:
                        scanQrCode(stateCode);
                        break;
                    default:
                        break;
                }


                break;
            case R.id.tv_orange_bottom:

                // 3008 is not listed, so in that state the orange button does nothing even if the
                // layout shows it.
                switch (stateCode){
                    case 3005:
                    case 3009:
                    case 3010:
                    case 3011:
                    case 3013:
                    case 3012:
                        // Shares only when photos exist; otherwise it shows a dismiss-only dialog
                        // saying nothing has been uploaded yet.
                        if(arrayPhoto != null && arrayPhoto.length() > 0){
                            //微信分享
                            socialShare(SHARE_MEDIA.WEIXIN,infoObj);
                        }else{

                                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                                dialog.setTitle("提醒").setMessage("您还未上传,请在上传后分享");
                                dialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    //扫描二维码
    private void scanQrCode(int stateCode){
        // Without camera permission it only requests it (request code 12) and starts no scan.
        boolean isHasPermission = PermissionUtil.check(this,
                Manifest.permission.CAMERA);
        if (isHasPermission) {

            Intent intent = new Intent(this, CaptureActivity.class);
            // The request code carries the order state back to onActivityResult; for example, a
            // scan started in state 3010 returns with requestCode 3010.
            startActivityForResult(intent, stateCode);
        } else {
            PermissionUtil.request(this,
                    Manifest.permission.CAMERA, 12);
        }
    }

    /**
     * Posts the scanned auth_token, together with the login token and the order and user ids. On
     * success it opens the upload screen. States not listed here post nothing.
     */
    private void uploadOrderImg(String auth_token,final int stateCode){
        try{
            JSONObject object = new JSONObject();
            object.put("auth_token",auth_token);
            object.put("login_token", MyApplication.getToken());
            // optInt yields 0 when the key is missing, so an absent user or order id is sent as 0.
            object.put("user_id",infoObj.optInt("user_id"));
            object.put("order_id",infoObj.optInt("id"));
            object.put("order_state",stateCode);

            switch (stateCode){
                case 3005:
                case 3009:
                case 3010:
                case 3011:
                case 3013:
                case 3012:
                case 3008:
                    // Only onSuccess is overridden here; a failed response still reaches it, and
                    // result.isSuccess decides between the two toasts.
                    NetworkUtil.post("https://api.studio.example/api/p/user/scan/uploadOrderImg", object.toString(), new NetworkCallBack<Result<Object>>() {
                        @Override
                        public void onSuccess(final Result<Object> result) {
                            // Switches to the main thread before showing toasts or starting an
                            // activity from the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(result.isSuccess()) {
                                        Toast.makeText(PhotoActivity.this, "扫码成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(PhotoActivity.this,UploadImageActivity.class);
                                        intent.putExtra("state",stateCode);
                                        intent.putExtra("order_id",infoObj.optInt("id"));
                                        // This screen's OK result also comes back through
                                        // onActivityResult; if it carries a result bundle,
                                        // uploadOrderImg gets 999, which matches no case and posts
                                        // nothing.
                                        startActivityForResult(intent,999);

                                    }else{
                                        Toast.makeText(PhotoActivity.this, "扫码失败，请重新扫描", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                        }

                    });
                    break;
                default:
                    break;
            }
        }catch (JSONException e){
            DebugUtil.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without a "result" bundle are ignored.
        if ( resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("result");
                if(bundle != null){
                    String result = bundle.getString("result");
                    // requestCode is the order state passed to startActivityForResult in
                    // scanQrCode, or 999 from the upload screen.
                    uploadOrderImg(result,requestCode);
                }
            }


        }
    }

    /**
     * Fetched on the first share and reused afterwards.
     */
    private UMShareAPI mUMShareAPI;
    private void socialShare(SHARE_MEDIA media,JSONObject object) {

        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        SocialShareManager.getInstance();
        // The order id is appended to the percent-encoded redirect path; for example, id 42 makes
        // the path end in %2Fadd%2F42.
        String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.studio.example%2Forder%2Fadd%2F" + object.optInt("id") + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect";
        // The title is series_name, the description names the photographer's user_name, and the
        // image is the white logo drawable.
        ShareDialog.share(this,media,object.optString("series_name"),"来自" +object.optJSONObject("photographer").optString("user_name") + "的拍摄订单",
                new UMImage(this,R.drawable.icon_logo_white),
                url);
    }


}
