/*
 * Lets the user choose a personal homepage domain once and sends it to the server. onCreate first
 * reads a cloned copy of the cached user details to decide whether to show the existing domain or
 * the input form. It then asks the server whether the user qualifies for the homepage module and
 * stores the answer in hasQualification. Pressing save either checks the entry's length and asks
 * for confirmation, or opens the membership dialog when the user is not qualified. A confirmed
 * save posts the domain, writes it into the cached user details, returns it to the caller as the
 * "ownNetwork" extra and finishes.
 */
package com.selmetia.selmetia.main.workbench.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.AuthroityCheck;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 编辑个人域名
 */
public class EditPrivateNetworkActivity extends BaseActivity {
    private EditText etNetworkName;
    private LinearLayout llNonePrivateNetwork;
    private LinearLayout llHasPrivateNetwork;
    private TextView tvPrivateNetworkName;
    private TextView tvShowTryout;
    private TextView tvSave;
    /**
     * Stays false until the authority check returns success, so a save tapped before the response
     * arrives, or after a failed check, opens the membership dialog instead of saving.
     */
    private boolean hasQualification = false;
    private boolean isVip = false;
    /**
     * Clone of the application-wide user details; it is written back to MyApplication only after
     * the server accepts a new domain.
     */
    private UserDetails mUserDetails;
    private Dialog mVipDialog;

    /**
     * Opens the screen for a result; the caller receives RESULT_OK with the "ownNetwork" extra
     * after a successful save.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditPrivateNetworkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EditPrivateNetworkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_private_network;
    }

    @Override
    protected void initWidget() {
        llNonePrivateNetwork = (LinearLayout) findById(R.id.ll_none_private_network);
        llHasPrivateNetwork = (LinearLayout) findById(R.id.ll_has_private_network);
        tvPrivateNetworkName = (TextView) findById(R.id.tv_private_network_name);
        tvShowTryout = (TextView) findById(R.id.tv_show_tryout);
        etNetworkName = (EditText) findById(R.id.et_network_name);
        setOnClick(R.id.tv_save);
        setOnClick(R.id.img_btn_back);
        tvSave = (TextView) findById(R.id.tv_save);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadUserDetail changes the visibility of views bound in initWidget, so it relies on them
        // being set by this point; the authority request is asynchronous, and the user may tap
        // save before its answer arrives.
        loadUserDetail();
        checkPrivateNetWorkAuthority();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.tv_save:
                // Qualification comes from the server check in checkPrivateNetWorkAuthority; the
                // length rules apply only to qualified users.
                if (hasQualification) {
                    // Accepted lengths are 4 to 20 UTF-16 chars inclusive: "abc" and 21 chars
                    // are rejected.
                    if (etNetworkName.getText().length() > 20) {
                        ToastUtil.show("个性域名长度不能超过20个字符！");
                    } else if (etNetworkName.getText().length() < 4) {
                        ToastUtil.show("个性域名长度需大于3个字符！");
                    } else {
                        showSaveDialog();
                    }
                } else {
                    showVipDock();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存对话框提示
     */
    private void showSaveDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提醒")
                .setMessage("个性域名设置后将不可修改，是否确认保存？")
                .setNegativeButton("取消", null);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                // The domain is sent exactly as typed, without trimming, so spaces also count
                // toward the length limits checked in onClick.
                Map<String, String> args = new HashMap<>();
                args.put("homepage_domain", etNetworkName.getText().toString());
                NetworkUtil.post("https://api.service.example/api/p/user/modify", args, new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Only a successful result updates local state; otherwise the server's
                        // datas payload is shown as a toast and nothing local changes.
                        if (result.isSuccess()) {
                            // mUserDetails is null when the cached details were missing or could
                            // not be cloned; the server change then still stands, but the cached
                            // details are left as they were.
                            if (mUserDetails != null) {
                                // Replacing the application-wide details with the edited clone
                                // lets other screens that read MyApplication.getUserDetails() see
                                // the new domain.
                                mUserDetails.homepageDomain = etNetworkName.getText().toString();
                                MyApplication.setUserDetails(mUserDetails);
                            }
                            dialog.dismiss();
                            // setResult() finishes the activity; posting it through runOnUiThread
                            // keeps that work on the main thread whichever thread runs the
                            // callback.
                            EditPrivateNetworkActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setResult();
                                }
                            });
                        } else {
                            ToastUtil.show(result.datas.toString());
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * 加载用户信息
     */
    private void loadUserDetail() {
        try {
            // Without cached details the method returns before cloning, the visibility toggles
            // below are skipped and mUserDetails stays null.
            if (MyApplication.getUserDetails() == null) {
                ToastUtil.show("数据错误，请重试");
                return;
            }
            // The clone lets the domain be set on this copy without touching the shared instance
            // before the save succeeds; if cloning throws, the error is logged and mUserDetails
            // stays null.
            mUserDetails = (UserDetails) MyApplication.getUserDetails().clone();
        } catch (CloneNotSupportedException e) {
            DebugUtil.log(e);
        }
        if (mUserDetails != null) {
            // A non-empty homepageDomain means a domain is already set, so the save button and
            // input area are hidden, matching the confirmation text that says the domain cannot be
            // changed after saving.
            if (mUserDetails.homepageDomain != null && !mUserDetails.homepageDomain.equals("")) {
                tvSave.setVisibility(View.GONE);
                llNonePrivateNetwork.setVisibility(View.GONE);
                llHasPrivateNetwork.setVisibility(View.VISIBLE);
                // homepageTopDomain takes priority; otherwise the domain is shown with a fixed
                // suffix, e.g. "abcd" becomes "abcd.service.example".
                if (!TextUtils.isEmpty(mUserDetails.homepageTopDomain)) {
                    tvPrivateNetworkName.setText(mUserDetails.homepageTopDomain);
                } else if (!TextUtils.isEmpty(mUserDetails.homepageDomain)) {
                    tvPrivateNetworkName.setText(mUserDetails.homepageDomain + ".service.example");
                } else {
                    tvPrivateNetworkName.setText("未设置");
                }
            } else {
                tvSave.setVisibility(View.VISIBLE);
                llNonePrivateNetwork.setVisibility(View.VISIBLE);
                llHasPrivateNetwork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 校验个人域名修改权限
     */
    private void checkPrivateNetWorkAuthority() {
        Map<String, Object> args = new HashMap<>();
        // Asks about the module id "homepage"; unlike the save request, this body is sent as a
        // JSON string built by Gson.
        args.put("module_id", "homepage");
        NetworkUtil.post("https://api.service.example/api/p/vip/module/check", new Gson().toJson(args), new NetworkCallBack<Result<AuthroityCheck>>() {
            @Override
            public void onSuccess(Result<AuthroityCheck> result) {
                // A failed result leaves both flags at their default of false.
                if (result.isSuccess()) {
                    hasQualification = result.datas.hasQualification;
                    isVip = result.datas.isVip;
                }
            }
        });
    }

    /**
     * 展示非会员对话框
     */
    public void showVipDock() {
        // A new dialog is built on each call and kept in mVipDialog so that each of the three
        // click handlers can dismiss it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_none_vip, null, false);
        mVipDialog = new Dialog(this, R.style.PopupDialog);
        mVipDialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                // The value of MyApplication.getWebUrlEnd() is appended right after "?", so it
                // forms the query string of the membership center URL.
                sb.append("https://inner.service.example").append("/vip/v2/center?").append(MyApplication.getWebUrlEnd());
                MyVipActivity.start(EditPrivateNetworkActivity.this, sb.toString(), 0);
                mVipDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_invite_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAppActivity.start(EditPrivateNetworkActivity.this);
                mVipDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVipDialog.dismiss();
            }
        });
        mVipDialog.show();
    }

    /**
     * 设置结果，返回父页面,刷新
     */
    private void setResult() {
        // Private no-argument helper that calls Activity.setResult(int, Intent); the extra holds
        // the text as typed, which is the value the server has just accepted.
        Intent intent = new Intent();
        intent.putExtra("ownNetwork", etNetworkName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
