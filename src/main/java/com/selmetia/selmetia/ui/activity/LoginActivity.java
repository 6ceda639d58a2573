/*
 * Drives a single screen for account entry: phone-and-password sign-in, registration, password
 * reset, and WeChat sign-in with a follow-up phone binding. Each flow lives in its own panel under
 * the root view. The login, register, bind and reset panels slide open by animating their height
 * between zero and the root's height, and the user-type chooser fades in and out. Clicks from the
 * screen's controls go through onClick, which checks the input, posts a request through
 * NetworkUtil and, on success, stores the token and user details in MyApplication, opens
 * MainActivity and finishes. Shared fields carry state between steps: mPhoneCode from the country
 * chooser, mac and registrationId for the device, and openid, token and validatePhone from WeChat
 * authorization through to the bind dialogs.
 */
package com.selmetia.selmetia.ui.activity;

import com.selmetia.selmetia.app.common.WebViewActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.AuthUserDetails;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.entity.ValidatePhone;
import com.selmetia.selmetia.main.common.CountryChooserActivity;
import com.selmetia.selmetia.main.start.MainActivity;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.ui.animation.AnimWrapper;
import com.selmetia.selmetia.util.EditTextUtil;
import com.selmetia.selmetia.util.SharedPreferencesUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * True while the registration password field masks its text. hideRegisterPwd flips it, so the
     * field starts masked and the first tap reveals it.
     */
    private boolean registerHidePwd = true;
    /**
     * Same masking flag for the new-password field in the reset panel, flipped by
     * hideForgetPwdPwd.
     */
    private boolean forgetPwdHidePwd = true;

    /**
     * Root container. Its current height is the full height that every sliding panel opens to and
     * closes from.
     */
    private ViewGroup groupRoot;
    private ViewGroup groupLogin;
    private ViewGroup groupRegister;
    private ViewGroup groupForgetPwd;
    private ViewGroup groupBind;

    private ImageButton btnBackFromLogin;
    private ImageButton btnBackFromRegister;
    private ImageButton btnBackFromBind;
    private ImageButton btnBackFromForgetPwd;

    private Button btnShowLogin;
    private Button btnShowRegister;

    private EditText editPhone;
    private EditText editPwd;
    private Button btnLogin;
    private LinearLayout btnWechatLogin;
    private TextView tvShowRegisterFromLogin;
    private TextView tvShowForgetPwdFromLogin;

    private EditText editRegisterPhone;
    private EditText editRegisterPwd;
    private EditText editRegisterCode;
    private Button btnRegisterCode;
    private ImageView imgRegisterHidePwd;
    private TextView tvAgreement;
    private Button btnRegister;

    private EditText editBindPhone;
    private EditText editBindCode;
    private Button btnBindCode;
    private Button btnBind;

    private EditText editForgetPwdPhone;
    private EditText editForgetPwdPwd;
    private EditText editForgetPwdCode;
    private Button btnForgetPwdCode;
    private ImageView imgForgetPwdHidePwd;
    private Button btnForgetPwd;

    /**
     * Overlay for picking the account type before registration. It is shown by fading its alpha,
     * not by animating its height like the other panels.
     */
    private ViewGroup groupChooseUserType;
    private ObjectAnimator showGroupChooseUserType;
    private ObjectAnimator hideGroupChooseUserType;

    /**
     * Cached slide animators, built on first use and rebuilt when they report no target. The start
     * and end heights are taken from the root at build time, so a cached animator keeps those
     * values until it is rebuilt.
     */
    private ObjectAnimator showGroupLogin;
    private ObjectAnimator hideGroupLogin;

    private ObjectAnimator showGroupRegister;
    private ObjectAnimator hideGroupRegister;

    private ObjectAnimator showGroupBindPhone;
    private ObjectAnimator hideGroupBindPhone;

    private ObjectAnimator showGroupForget;
    private ObjectAnimator hideGroupForgetPwd;

    /**
     * Resend countdowns for the three code buttons. They are kept in fields so onDestroy can
     * cancel any that are still running.
     */
    private RetryRegisterCodeTask mRetryRegisterCodeTask;
    private RetryForgetPwdCodeTask mRetryForgetPwdCodeTask;
    private RetryBindCodeTask mRetryBindCodeTask;

    /**
     * Identity value sent with registration: 0 after tapping group_photographer and 1 after
     * group_shutterbug. It defaults to 0 and is read only by register().
     */
    private int mRegisterType = 0;

    private MyApplication mApp;

    /**
     * Created lazily on the first WeChat tap. It also receives any activity result that the
     * country chooser does not claim.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Set to WeChat on the tap, then reused by umGetAuthListener when it asks for the profile
     * after authorization.
     */
    private SHARE_MEDIA platform = null;

    /**
     * WeChat openid taken from the profile callback and later sent with the phone-binding request
     * in bindWechat.
     */
    private String openid;

    /**
     * Read from MyApplication in onCreate and sent as registration_id by login, the WeChat OAuth
     * call and both bind dialogs.
     */
    public String registrationId;

    /**
     * Token from the WeChat OAuth response. The bind-and-register callbacks copy it onto the
     * UserDetails they receive before storing it.
     */
    private String token = "";
    /**
     * Computed while the activity object is being constructed, before onCreate, by running getMac
     * and hashing the result. It is empty when nothing could be read, and request builders then
     * fall back to ANDROID_ID; login also writes that fallback back into this field.
     */
    public String mac = hashOrEmpty(getMac());

    /**
     * Bind dialogs, built lazily. The with-account dialog is rebuilt whenever it is not showing;
     * the without-account dialog is reused while it stays cached.
     */
    private Dialog mDialogWithAccount;
    private Dialog mDialogWithoutAccount;

    /**
     * Server answer from phone validation in the bind flow. Both bind dialogs send its userId, and
     * isRegister chooses which dialog appears.
     */
    private ValidatePhone validatePhone;

    /**
     * Phone from the bind panel, captured before the fields are cleared. It is shown in the
     * with-account tip and saved as the login phone after a new-account bind.
     */
    private String bindPhone;

    private TextView mTvCountryLogin;
    private TextView mTvCountryRegister;
    private TextView mTvCountryRetrieve;
    private TextView mTvCountryLoginCode;
    private TextView mTvCountryRegisterCode;
    private TextView mTvCountryRetrieveCode;

    /**
     * Dialing prefix including the plus sign. It defaults to +86, is replaced by onActivityResult,
     * and is sent as area_code by login, registration and reset.
     */
    private String mPhoneCode = "+86";

    /**
     * Launches this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the application object and its registration id for use in later requests.
        mApp = MyApplication.getApp();
        registrationId = mApp.getRegistrationId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget() {
        // Country name labels for the three panels that take a phone. onActivityResult writes the
        // same chosen country to all of them.
        mTvCountryLogin = findById(R.id.tv_country_login);
        mTvCountryRegister = findById(R.id.tv_country_register);
        mTvCountryRetrieve = findById(R.id.tv_country_retrieve);

        // Matching prefix labels, each set to the chosen code followed by " >".
        mTvCountryLoginCode = findById(R.id.tv_country_login_code);
        mTvCountryRegisterCode = findById(R.id.tv_country_register_code);
        mTvCountryRetrieveCode = findById(R.id.tv_country_retrieve_code);

        // All three country rows share one click case, which opens the same chooser.
        setOnClick(R.id.group_country_login);
        setOnClick(R.id.group_country_register);
        setOnClick(R.id.group_country_retrieve);

        // Renders the WeChat glyph in this TextView through the icon-font helper.
        IconFontUtil.font2Icon(this, (TextView) findViewById(R.id.icon_weixin));

        /*FIND BASE VIEW*/

        groupRoot = findById(R.id.root);
        groupLogin = findById(R.id.group_login);

        groupRegister = findById(R.id.group_register);
        groupForgetPwd = findById(R.id.group_forget_pwd);
        groupBind = findById(R.id.group_bind);

        /*BACK BUTTON*/
        btnBackFromLogin = findById(R.id.btn_back_from_login);
        btnBackFromRegister = findById(R.id.btn_back_from_register);
        btnBackFromBind = findById(R.id.btn_back_from_bind);
        btnBackFromForgetPwd = findById(R.id.btn_back_from_forget_pwd);

        btnBackFromLogin.setOnClickListener(this);
        btnBackFromRegister.setOnClickListener(this);
        btnBackFromBind.setOnClickListener(this);
        btnBackFromForgetPwd.setOnClickListener(this);


        btnShowLogin = findById(R.id.btn_show_login);
        btnShowRegister = findById(R.id.btn_show_register);

        btnShowLogin.setOnClickListener(this);
        btnShowRegister.setOnClickListener(this);

        /*LOGIN*/
        editPhone = findById(R.id.edit_phone);
        editPwd = findById(R.id.edit_pwd);
        btnLogin = findById(R.id.btn_login);
        btnWechatLogin = findById(R.id.ll_wechat_login);

        tvShowRegisterFromLogin = findById(R.id.tv_show_register_from_login);
        tvShowForgetPwdFromLogin = findById(R.id.tv_show_forget_pwd_from_login);

        btnLogin.setOnClickListener(this);
        btnWechatLogin.setOnClickListener(this);
        tvShowRegisterFromLogin.setOnClickListener(this);
        tvShowForgetPwdFromLogin.setOnClickListener(this);

        /*REGISTER*/
        editRegisterPhone = findById(R.id.edit_register_phone);
        editRegisterPwd = findById(R.id.edit_register_pwd);
        editRegisterCode = findById(R.id.edit_register_code);
        btnRegisterCode = findById(R.id.btn_register_code);
        imgRegisterHidePwd = findById(R.id.img_register_hide_pwd);
        tvAgreement = findById(R.id.tv_agreement);
        btnRegister = findById(R.id.btn_register);

        btnRegisterCode.setOnClickListener(this);
        imgRegisterHidePwd.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        /*BIND*/
        editBindPhone = findById(R.id.edit_bind_phone);
        editBindCode = findById(R.id.edit_bind_code);
        btnBindCode = findById(R.id.btn_bind_code);
        btnBind = findById(R.id.btn_bind);

        btnBindCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);


        /*FORGET PASSWORD*/
        editForgetPwdPhone = findById(R.id.edit_forget_pwd_phone);
        editForgetPwdPwd = findById(R.id.edit_forget_pwd_pwd);
        editForgetPwdCode = findById(R.id.edit_forget_pwd_code);
        btnForgetPwdCode = findById(R.id.btn_forget_pwd_code);
        imgForgetPwdHidePwd = findById(R.id.img_forget_pwd_hide_pwd);
        btnForgetPwd = findById(R.id.btn_forget_pwd);

        btnForgetPwdCode.setOnClickListener(this);
        imgForgetPwdHidePwd.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);

        /*CHOOSE USER TYPE*/
        groupChooseUserType = findById(R.id.group_choose_user_type);
        setOnClick(R.id.btn_back_from_choose_user_type);
        setOnClick(R.id.group_photographer);
        setOnClick(R.id.group_shutterbug);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most cases also hide the soft keyboard after acting, so it does
        // not cover the panel that opens next.
        switch (v.getId()) {

            /*CHOOSE USER TYPE*/
            case R.id.btn_back_from_choose_user_type:
                hideGroupChooseUserType();
                break;
            // The register panel opens before mRegisterType is set. The order is harmless because
            // the type is read only when register() builds its request.
            case R.id.group_photographer:
                hideGroupChooseUserType();
                showGroupRegister();
                mRegisterType = 0;
                break;
            case R.id.group_shutterbug:
                hideGroupChooseUserType();
                showGroupRegister();
                mRegisterType = 1;
                break;

            /*LOGIN*/
            case R.id.btn_show_login:
                showGroupLogin();
                break;
            case R.id.btn_back_from_login:
                hideGroupLogin();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.tv_show_register_from_login:
                showGroupChooseUserType();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.tv_show_forget_pwd_from_login:
                showGroupForgetPwd();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            // The password is hashed with MD5 before it leaves the activity. That same hash is
            // what MyApplication saves on success.
            case R.id.btn_login:
                if (checkLoginInput()) {
                    String phone = editPhone.getText().toString();
                    String pwd = StringUtil.MD5(editPwd.getText().toString());
                    login(phone, pwd);
                    EditTextUtil.hideSoftKeyboard(this);
                }
                break;
            // If WeChat is already authorized, the profile is fetched directly; otherwise
            // authorization runs first and umGetAuthListener fetches the profile when it
            // completes. Either way the profile ends in umAuthListener. Progress is shown after
            // the call starts, and the listeners dismiss it on error, on cancel, or when the bind
            // panel opens.
            case R.id.ll_wechat_login:
                if (mShareAPI == null) {
                    mShareAPI = UMShareAPI.get(this);
                }
                SocialShareManager.getInstance();
                platform = SHARE_MEDIA.WEIXIN;
                if (mShareAPI.isAuthorize(LoginActivity.this, platform)) {
                    mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);
                } else {
                    mShareAPI.doOauthVerify(LoginActivity.this, platform, umGetAuthListener);
                }
                showProgress("授权中...");
                break;
            // All three rows open the same chooser. Its answer comes back through
            // onActivityResult, which updates every panel at once.
            case R.id.group_country_login:
            case R.id.group_country_register:
            case R.id.group_country_retrieve:
                CountryChooserActivity.start(this);
                break;

            /*REGISTER*/
            case R.id.btn_back_from_register:
                hideGroupRegister();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            // Requesting a code validates only the phone. The countdown starts only after the
            // server reports success.
            case R.id.btn_register_code:
                obtainRegisterCode();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.img_register_hide_pwd:
                hideRegisterPwd();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.tv_agreement:
                showAgreementActivity();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_register:
                register();
                EditTextUtil.hideSoftKeyboard(this);
                break;

            /*FORGET PASSWORD*/
            case R.id.btn_back_from_forget_pwd:
                hideGroupForgetPwd();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_forget_pwd_code:
                obtainForgetPwdCode();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.img_forget_pwd_hide_pwd:
                hideForgetPwdPwd();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_forget_pwd:
                forgetPwd();
                EditTextUtil.hideSoftKeyboard(this);
                break;

            /*BIND*/
            case R.id.btn_back_from_bind:
                hindGroupBindPhone();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_bind_code:
                obtainBindCode();
                EditTextUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_bind:
                bindWechat();
                EditTextUtil.hideSoftKeyboard(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels every countdown that is still running before super.onDestroy, so no tick or
        // finish callback touches a button after the activity is gone.
        if (mRetryForgetPwdCodeTask != null) {
            mRetryForgetPwdCodeTask.cancel();
        }
        if (mRetryRegisterCodeTask != null) {
            mRetryRegisterCodeTask.cancel();
        }
        if (mRetryBindCodeTask != null) {
            mRetryBindCodeTask.cancel();
        }
        super.onDestroy();
    }

    private void debugInit(int account) {
    }

    /**
     * Checks only that phone and password are non-empty, phone first. A toast names the first
     * missing field, and false stops the login.
     */
    private boolean checkLoginInput() {

        if (editPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
            return false;
        } else if (editPwd.getText().toString().isEmpty()) {
            ToastUtil.show("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Sends two requests with the same credentials. The API client call only stores its token in
     * API, while the NetworkUtil call drives the progress dialog, stores the session and opens
     * MainActivity. params holds the form fields for the second call only.
     */
    private void login(final String phone, final String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("area_code", mPhoneCode);
        params.put("registration_id", registrationId);
        // Empty means no hardware address was read at construction. ANDROID_ID then replaces it,
        // unhashed, and stays in mac for the requests that follow.
        if (TextUtils.isEmpty(mac)) {
            mac = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        params.put("device_token", mac);

        API.ask(User.class).login(phone, pwd, mPhoneCode, registrationId, mac).enqueue(new API.CallBack<User.Login>() {
            @Override
            public boolean isOverdue() {
                // The callback is marked overdue once this activity is destroyed.
                return LoginActivity.this.isDestroyed();
            }

            @Override
            public void onSuccess(boolean fromCache, User.Login response) {
                // Only the API client's token is set here; navigation and session storage happen
                // in the NetworkUtil callback below.
                API.setToken(response.token);
                DebugUtil.log("LoginActivity @ onSuccess : %s", "登陆成功");
            }
        });

        NetworkUtil.post("https://api.photoapp.example/api/p/user/login/v2", params, new NetworkCallBack<Result<UserDetails>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Opens the progress dialog that onAfterExecute closes.
                showProgress("正在登录……");
            }

            @Override
            public void onSuccess(Result<UserDetails> response) {
                // On success this saves the phone, hashed password and area code, installs the
                // token and user details, requests fresh details, then opens MainActivity and
                // closes this screen. A non-success result shows the server message and leaves the
                // panel as it was.
                if (response.isSuccess()) {
                    UserDetails userDetails = response.datas;
                    mApp.saveUserLoginInfo(phone, pwd, mPhoneCode);
                    mApp.setToken(userDetails.getToken());
                    MyApplication.setUserDetails(userDetails);
                    mApp.requestUserDetail();
                    MainActivity.start(LoginActivity.this);
                    finish();
                } else {
                    ToastUtil.show(response.message);
                }
            }

            @Override
            public void onError(String json) {
                super.onError(json);
                // The error body is parsed as a Result so the server's own message can be shown.
                // JSON that cannot be parsed falls back to the default network message.
                try {
                    Gson gson = new Gson();
                    Result<Object> result = gson.fromJson(json, Result.class);
                    ToastUtil.show(result.message);
                } catch (JsonSyntaxException e) {
                    DebugUtil.log(e);
                    ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }

            @Override
            public void onAfterExecute() {
                super.onAfterExecute();
                // Closes the progress dialog opened in onPreExecute.
                dismissProgress();
            }
        });
    }

    /**
     * Resend countdown for the registration code button. The constructor disables the button at
     * once, each tick shows the remaining whole seconds, and onFinish re-enables the button with
     * its default label. The reset and bind timers below follow the same pattern for their own
     * buttons.
     */
    private class RetryRegisterCodeTask extends CountDownTimer {

        public RetryRegisterCodeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The button is disabled in the constructor, before start() is called, so a second tap
            // cannot slip in before the first tick.
            btnRegisterCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btnRegisterCode != null) {
                // The cast happens before the division, and both are integer operations. For
                // example, 120400 ms shows 120; the 121000 ms timers used here stay well inside
                // int range.
                int remainSeconds = (int) millisUntilFinished / 1000;
                btnRegisterCode.setText(String.format("%d秒后重发", remainSeconds));
            }
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested.
            btnRegisterCode.setEnabled(true);
            btnRegisterCode.setText("获取验证码");
        }
    }

    /**
     * Resend countdown for the reset-code button, following the same disable, tick and re-enable
     * steps.
     */
    private class RetryForgetPwdCodeTask extends CountDownTimer {

        public RetryForgetPwdCodeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            btnForgetPwdCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btnForgetPwdCode != null) {
                int remainSeconds = (int) millisUntilFinished / 1000;
                btnForgetPwdCode.setText(String.format("%d秒后重发", remainSeconds));
            }
        }

        @Override
        public void onFinish() {
            btnForgetPwdCode.setEnabled(true);
            btnForgetPwdCode.setText("获取验证码");
        }
    }

    /**
     * Resend countdown for the bind-code button, following the same disable, tick and re-enable
     * steps.
     */
    private class RetryBindCodeTask extends CountDownTimer {

        public RetryBindCodeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            btnBindCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btnBindCode != null) {
                int remainSeconds = (int) millisUntilFinished / 1000;
                btnBindCode.setText(String.format("%d秒后重发", remainSeconds));
            }
        }

        @Override
        public void onFinish() {
            btnBindCode.setEnabled(true);
            btnBindCode.setText("获取验证码");
        }
    }

    /**
     * Requests a registration SMS for the phone and current area code; only an empty phone is
     * rejected locally. On success a 121-second countdown ticking each second locks the button. On
     * failure a String payload is shown as the message, and any other payload gives the default
     * network message.
     */
    private void obtainRegisterCode() {
        if (editRegisterPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", editRegisterPhone.getText().toString());
            params.put("area_code", mPhoneCode);
            NetworkUtil.post("https://api.photoapp.example/photoapp/sms/register/v2", params, new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        // Timer creation is posted to the main thread. A CountDownTimer created
                        // there also delivers its ticks there, where the button may be updated.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRetryRegisterCodeTask = new RetryRegisterCodeTask(121000, 1000);
                                mRetryRegisterCodeTask.start();
                            }
                        });
                    } else {
                        if (result.datas instanceof String) {
                            String content = (String) result.datas;
                            ToastUtil.show(content);
                        } else {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }

                    }
                }
            });
        }
    }

    /**
     * Checks run in this order: phone present, code present, code exactly 4 characters, password
     * present, password 6 to 12 characters. Only the first failure is reported; for example, a
     * 5-character password gets the length toast.
     */
    private void register() {
        if (editRegisterPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else if (editRegisterCode.getText().toString().isEmpty()) {
            ToastUtil.show("请输入验证码");
        } else if (editRegisterCode.getText().toString().length() != 4) {
            ToastUtil.show("请输入正确的验证码");
        } else if (editRegisterPwd.getText().toString().isEmpty()) {
            ToastUtil.show("请输入密码");
        } else if (editRegisterPwd.getText().toString().length() > 12 || editRegisterPwd.getText().toString().length() < 6) {
            ToastUtil.show("密码长度为6-12位");
        } else {
            // The body is sent as a JSON string rather than a form map, so identity and
            // register_source go out as numbers. The password is sent as its MD5 hash.
            Map<String, Object> params = new HashMap<>();
            params.put("phone", editRegisterPhone.getText().toString());
            params.put("pwd", StringUtil.MD5(editRegisterPwd.getText().toString()));
            params.put("code", editRegisterCode.getText().toString());
            params.put("identity", mRegisterType);
            params.put("register_source", 1);
            params.put("area_code", mPhoneCode);
            NetworkUtil.post("https://api.photoapp.example/api/p/user/register/v2", new Gson().toJson(params), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        ToastUtil.show("注册成功");
                        // On success the login panel opens with the registered phone filled in and
                        // the register panel closes. The password is left for the user to type.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGroupLogin();
                                if (editPhone != null) {
                                    editPhone.setText(editRegisterPhone.getText().toString());
                                }
                                hideGroupRegister();
                            }
                        });
                    } else {
                        // If a failed result's payload is not a String, the cast throws and the
                        // default message is shown instead.
                        try {
                            String message = (String) result.datas;
                            ToastUtil.show(message);
                        } catch (Exception e) {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests a validation SMS for the bind panel's phone. Unlike the registration and reset code
     * requests, it sends no area code.
     */
    private void obtainBindCode() {

        if (editBindPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", editBindPhone.getText().toString());

            NetworkUtil.post("https://api.photoapp.example/photoapp/sms/validate/phone", params, new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRetryBindCodeTask = new RetryBindCodeTask(121000, 1000);
                                mRetryBindCodeTask.start();
                            }
                        });
                    } else {
                        if (result.datas instanceof String) {
                            String content = (String) result.datas;
                            ToastUtil.show(content);
                        } else {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks the phone, then a 4-character code, then posts phone, code and the WeChat openid as
     * JSON. The response decides the next dialog: isRegister true offers sign-in to the existing
     * account, and false asks for a password for a new one.
     */
    private void bindWechat() {

        if (editBindPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else if (editBindCode.getText().toString().isEmpty()) {
            ToastUtil.show("请输入验证码");
        } else if (editBindCode.getText().toString().length() != 4) {
            ToastUtil.show("请输入正确的验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", editBindPhone.getText().toString());
            params.put("code", editBindCode.getText().toString());
            params.put("openid", openid);
            NetworkUtil.post("https://api.photoapp.example/api/p/user/validatePhone", new Gson().toJson(params), new NetworkCallBack<Result<ValidatePhone>>() {
                @Override
                public void onSuccess(final Result<ValidatePhone> result) {
                    if (result.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The phone is captured before the fields are cleared, because the
                                // with-account tip and the new-account save both read bindPhone.
                                bindPhone = editBindPhone.getText().toString();

                                validatePhone = result.datas;

                                if (validatePhone != null) {

                                    // Both bind fields are cleared once a validation result has
                                    // arrived, whichever dialog follows.
                                    editBindPhone.setText("");
                                    editBindCode.setText("");

                                    if (validatePhone.isRegister) {
                                        // If building the dock throws NullPointerException, it is
                                        // tried again with an empty avatar and a fallback
                                        // nickname.
                                        try {
                                            showLoginWithAccountDock(validatePhone.avatarUrl, validatePhone.userName);
                                        } catch (NullPointerException e) {
                                            showLoginWithAccountDock("", "无昵称");
                                        }
                                    } else {
                                        showLoginWithoutAccountDock();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    super.onFailure(errMsg);
                }

                @Override
                public void onError(String json) {
                    super.onError(json);
                }
            });
        }
    }

    /**
     * Requests a reset SMS for the phone and current area code. Success and failure are handled
     * exactly as in obtainRegisterCode, but with the reset button's countdown.
     */
    private void obtainForgetPwdCode() {
        if (editForgetPwdPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", editForgetPwdPhone.getText().toString());
            params.put("area_code", mPhoneCode);

            NetworkUtil.post("https://api.photoapp.example/photoapp/sms/reset/password/v2", params, new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRetryForgetPwdCodeTask = new RetryForgetPwdCodeTask(121000, 1000);
                                mRetryForgetPwdCodeTask.start();
                            }
                        });
                    } else {
                        if (result.datas instanceof String) {
                            String content = (String) result.datas;
                            ToastUtil.show(content);
                        } else {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same checks in the same order as register. It posts phone, hashed new password,
     * code and area code as a form map, and on success closes the reset panel without signing in.
     */
    private void forgetPwd() {
        if (editForgetPwdPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入手机号");
        } else if (editForgetPwdCode.getText().toString().isEmpty()) {
            ToastUtil.show("请输入验证码");
        } else if (editForgetPwdCode.getText().toString().length() != 4) {
            ToastUtil.show("请输入正确的验证码");
        } else if (editForgetPwdPwd.getText().toString().isEmpty()) {
            ToastUtil.show("请输入密码");
        } else if (editForgetPwdPwd.getText().toString().length() > 12 || editForgetPwdPwd.getText().toString().length() < 6) {
            ToastUtil.show("密码长度为6-12位");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", editForgetPwdPhone.getText().toString());
            params.put("pwd", StringUtil.MD5(editForgetPwdPwd.getText().toString()));
            params.put("code", editForgetPwdCode.getText().toString());
            params.put("area_code", mPhoneCode);
            NetworkUtil.post("https://api.photoapp.example/api/p/user/reset/password/v2", params, new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    if (result.isSuccess()) {
                        ToastUtil.show("修改成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideGroupForgetPwd();
                            }
                        });
                    } else {
                        try {
                            String message = (String) result.datas;
                            ToastUtil.show(message);
                        } catch (Exception e) {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Slides the login panel open by animating its height through AnimWrapper from 0 to the root
     * height over 500 ms. The end listener sets the height to the root's height at that moment,
     * which also covers a root that has been resized since the animator was built.
     */
    private void showGroupLogin() {
        // The cached animator is reused while it still reports a target. The AnimWrapper passed in
        // is held only by the animator, so when no target is reported a fresh animator is built
        // with the root's current height.
        if (showGroupLogin == null || showGroupLogin.getTarget() == null) {
            showGroupLogin = ObjectAnimator.ofInt(new AnimWrapper(groupLogin), "height", 0, groupRoot.getHeight());
            showGroupLogin.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupLogin).setHeight(groupRoot.getHeight());
                }
            });
            showGroupLogin.setInterpolator(new AccelerateDecelerateInterpolator());
            showGroupLogin.setDuration(500);
        }
        showGroupLogin.start();
    }

    /**
     * Mirror of showGroupLogin: the height runs from the root height down to 0 on a decelerating
     * curve and is pinned to 0 at the end. A height of 0 is what onBackPressed reads as closed.
     */
    private void hideGroupLogin() {
        if (hideGroupLogin == null || hideGroupLogin.getTarget() == null) {
            hideGroupLogin = ObjectAnimator.ofInt(new AnimWrapper(groupLogin), "height", groupRoot.getHeight(), 0);
            hideGroupLogin.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupLogin).setHeight(0);
                }
            });
            hideGroupLogin.setInterpolator(new DecelerateInterpolator());
            hideGroupLogin.setDuration(500);
        }
        hideGroupLogin.start();
    }

    /**
     * Fades the chooser in. The animator has only an end value, so it starts from the current
     * alpha; resetting alpha to 0 and making the view visible before each start makes every fade
     * begin from invisible.
     */
    private void showGroupChooseUserType() {
        if (showGroupChooseUserType == null) {
            showGroupChooseUserType = ObjectAnimator.ofFloat(groupChooseUserType, "alpha", 1f);
            showGroupChooseUserType.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    groupChooseUserType.setAlpha(1f);
                }
            });
            showGroupChooseUserType.setInterpolator(new AccelerateDecelerateInterpolator());
            showGroupChooseUserType.setDuration(500);
        }
        groupChooseUserType.setAlpha(0f);
        groupChooseUserType.setVisibility(View.VISIBLE);
        showGroupChooseUserType.start();
    }

    /**
     * Fades the chooser out from full alpha and sets it GONE when the fade ends. Because
     * onBackPressed treats anything other than GONE as open, the chooser still counts as open
     * during the fade.
     */
    private void hideGroupChooseUserType() {
        if (hideGroupChooseUserType == null) {
            hideGroupChooseUserType = ObjectAnimator.ofFloat(groupChooseUserType, "alpha", 0f);
            hideGroupChooseUserType.setInterpolator(new DecelerateInterpolator());
            hideGroupChooseUserType.setDuration(500);
            hideGroupChooseUserType.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    groupChooseUserType.setVisibility(View.GONE);
                }
            });
        }
        // Alpha is forced to 1 first, so the fade starts from fully visible even if a fade-in was
        // interrupted.
        groupChooseUserType.setAlpha(1f);
        hideGroupChooseUserType.start();
    }

    /**
     * Same slide as showGroupLogin, applied to the register panel.
     */
    private void showGroupRegister() {
        if (showGroupRegister == null || showGroupRegister.getTarget() == null) {
            showGroupRegister = ObjectAnimator.ofInt(new AnimWrapper(groupRegister), "height", 0, groupRoot.getHeight());
            showGroupRegister.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupRegister).setHeight(groupRoot.getHeight());
                }
            });
            showGroupRegister.setInterpolator(new AccelerateDecelerateInterpolator());
            showGroupRegister.setDuration(500);
        }
        showGroupRegister.start();
    }

    /**
     * Same slide as hideGroupLogin, collapsing the register panel to 0.
     */
    private void hideGroupRegister() {
        if (hideGroupRegister == null || hideGroupRegister.getTarget() == null) {
            hideGroupRegister = ObjectAnimator.ofInt(new AnimWrapper(groupRegister), "height", groupRoot.getHeight(), 0);
            hideGroupRegister.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupRegister).setHeight(0);
                }
            });
            hideGroupRegister.setInterpolator(new DecelerateInterpolator());
            hideGroupRegister.setDuration(500);
        }
        hideGroupRegister.start();
    }

    /**
     * Opens the bind panel with the same slide. It is called when WeChat sign-in returns an
     * unbound account.
     */
    private void showGroupBindPhone() {
        if (showGroupBindPhone == null || showGroupBindPhone.getTarget() == null) {
            showGroupBindPhone = ObjectAnimator.ofInt(new AnimWrapper(groupBind), "height", 0, groupRoot.getHeight());
            showGroupBindPhone.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupBind).setHeight(groupRoot.getHeight());
                }
            });
            showGroupBindPhone.setInterpolator(new AccelerateDecelerateInterpolator());
            showGroupBindPhone.setDuration(500);
        }
        showGroupBindPhone.start();
    }

    /**
     * Collapses the bind panel to 0 with the same slide.
     */
    private void hindGroupBindPhone() {
        if (hideGroupBindPhone == null || hideGroupBindPhone.getTarget() == null) {
            hideGroupBindPhone = ObjectAnimator.ofInt(new AnimWrapper(groupBind), "height", groupRoot.getHeight(), 0);
            hideGroupBindPhone.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupBind).setHeight(0);
                }
            });
            hideGroupBindPhone.setInterpolator(new DecelerateInterpolator());
            hideGroupBindPhone.setDuration(500);
        }
        hideGroupBindPhone.start();
    }

    /**
     * Opens the reset panel with the same slide.
     */
    private void showGroupForgetPwd() {
        if (showGroupForget == null || showGroupForget.getTarget() == null) {
            showGroupForget = ObjectAnimator.ofInt(new AnimWrapper(groupForgetPwd), "height", 0, groupRoot.getHeight());
            showGroupForget.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupForgetPwd).setHeight(groupRoot.getHeight());
                }
            });
            showGroupForget.setInterpolator(new AccelerateDecelerateInterpolator());
            showGroupForget.setDuration(500);
        }
        showGroupForget.start();
    }

    /**
     * Collapses the reset panel to 0. It is used by its back button, after a successful reset, and
     * by onBackPressed.
     */
    private void hideGroupForgetPwd() {
        if (hideGroupForgetPwd == null || hideGroupForgetPwd.getTarget() == null) {
            hideGroupForgetPwd = ObjectAnimator.ofInt(new AnimWrapper(groupForgetPwd), "height", groupRoot.getHeight(), 0);
            hideGroupForgetPwd.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new AnimWrapper(groupForgetPwd).setHeight(0);
                }
            });
            hideGroupForgetPwd.setInterpolator(new DecelerateInterpolator());
            hideGroupForgetPwd.setDuration(500);
        }
        hideGroupForgetPwd.start();
    }

    /**
     * Toggles masking on the registration password. The flag starts true, so the first tap reveals
     * the text and switches to the show-password icon.
     */
    private void hideRegisterPwd() {
        registerHidePwd = !registerHidePwd;
        EditTextUtil.hidePassword(editRegisterPwd, registerHidePwd);
        if (registerHidePwd) {
            imgRegisterHidePwd.setImageResource(R.drawable.icon_hide_pwd_white);
        } else {
            imgRegisterHidePwd.setImageResource(R.drawable.icon_show_pwd_white);
        }
    }

    /**
     * Same toggle for the new-password field in the reset panel, with its own flag.
     */
    private void hideForgetPwdPwd() {
        forgetPwdHidePwd = !forgetPwdHidePwd;
        EditTextUtil.hidePassword(editForgetPwdPwd, forgetPwdHidePwd);
        if (forgetPwdHidePwd) {
            imgForgetPwdHidePwd.setImageResource(R.drawable.icon_hide_pwd_white);
        } else {
            imgForgetPwdHidePwd.setImageResource(R.drawable.icon_show_pwd_white);
        }
    }

    /**
     * Opens the user agreement in WebViewActivity. The query carries an empty token, the app
     * version, platform android and user id 0.
     */
    private void showAgreementActivity() {
        WebViewActivity.start(this,
                "用户协议",
                "https://inner.photoapp.example/rule" +
                        "?token=" +
                        "&version=" + MyApplication.getVersion() +
                        "&platform=android" +
                        "&userid=" + 0, false);
    }

    /**
     * Closes the open layer that is checked first, in this order: reset panel, user-type chooser,
     * register panel, login panel, judged by height 0 or GONE. The default back behaviour runs
     * only when none of these reads as open.
     */
    @Override
    public void onBackPressed() {
        if (groupForgetPwd.getHeight() != 0) {
            hideGroupForgetPwd();
        } else if (groupChooseUserType.getVisibility() != View.GONE) {
            hideGroupChooseUserType();
        } else if (groupRegister.getHeight() != 0) {
            hideGroupRegister();
        } else if (groupLogin.getHeight() != 0) {
            hideGroupLogin();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the WeChat profile. When data is present it keeps the openid, adds registration_id
     * and device_token, and posts the whole map to the WeChat OAuth endpoint. The server's result
     * then decides whether to sign in directly or open the phone-binding panel.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                openid = data.get("openid");
                // The profile map itself becomes the request body, so all of its fields are sent
                // along with the added device fields.
                data.put("registration_id", registrationId);
                // mac is empty only when no address was read and login has not yet replaced it.
                // ANDROID_ID is then used for this request, but mac itself is left unchanged.
                if (mac.equals("")) {
                    data.put("device_token", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                } else {
                    data.put("device_token", mac);
                }
                NetworkUtil.post("https://api.photoapp.example/api/p/oauth/wechat/app", data, new NetworkCallBack<Result<AuthUserDetails>>() {
                    @Override
                    public void onSuccess(Result<AuthUserDetails> result) {
                        if (result.isSuccess()) {
                            final AuthUserDetails details = result.datas;

                            // The token is kept in the field for the bind dialogs, which copy it
                            // onto the user details they receive.
                            token = details.getToken();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A bound account signs in at once: the UserConfigLogin flag
                                    // is set to 1, both token holders are updated and MainActivity
                                    // opens. An unbound account stores its token and details in
                                    // MyApplication and opens the bind panel instead.
                                    if (details.isBind) {
                                        UserDetails userDetails = details;
                                        SharedPreferences.Editor editor = SharedPreferencesUtil.getUserEditor();
                                        editor.putInt("UserConfigLogin", 1);
                                        // commit writes the flag synchronously, before navigation
                                        // starts.
                                        editor.commit();
                                        mApp.setToken(userDetails.getToken());
                                        API.setToken(userDetails.getToken());
                                        MyApplication.setUserDetails(userDetails);
                                        mApp.requestUserDetail();
                                        MainActivity.start(LoginActivity.this);
                                        finish();
                                    } else {
                                        UserDetails userDetails = details;
                                        mApp.setToken(userDetails.getToken());
                                        MyApplication.setUserDetails(userDetails);
                                        showGroupBindPhone();
                                        dismissProgress();
                                    }
                                }
                            });
                        } else {
                            // A non-success result shows the server message and dismisses the
                            // progress dialog through the main-thread helper.
                            ToastUtil.show(result.message);
                            dismissProgressOnUiThread();
                        }
                    }

                    @Override
                    public void onError(String json) {
                        super.onError(json);
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        dismissProgressOnUiThread();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        dismissProgressOnUiThread();
                    }
                });
            } else {
                // A null profile map is treated as failed authorization.
                ToastUtil.show("授权失败");
                dismissProgressOnUiThread();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The toast is shown directly, while the dismissal is posted to the main thread.
            ToastUtil.show("授权失败");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show("授权取消");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
        }
    };

    /**
     * Handles the authorization step used when WeChat was not yet authorized. On completion it
     * ignores the returned map and asks for the profile, handing control to umAuthListener. Error
     * and cancel only close the progress dialog, without a toast.
     */
    private UMAuthListener umGetAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Uses the activity's platform field, not the callback parameter of the same name that
            // shadows it.
            mShareAPI.getPlatformInfo(LoginActivity.this, LoginActivity.this.platform, umAuthListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
        }
    };

    /**
     * Posts dismissProgress to the main thread, for use from callbacks that may run on another
     * thread.
     */
    private void dismissProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }

    /**
     * Returns an empty string for null or empty input; otherwise it returns the MD5 of the value.
     */
    private static String hashOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : StringUtil.MD5(value);
    }

    /**
     * Shows the dialog for a phone that already has an account. A cached dialog that is not
     * showing is dropped first, so each call builds a fresh one with the current avatar, name and
     * bindPhone. Both change-account controls just dismiss the dialog and drop it.
     */
    private void showLoginWithAccountDock(String avatarUrl, String avatarName) {
        if (mDialogWithAccount != null && !mDialogWithAccount.isShowing()) {
            mDialogWithAccount = null;
        }
        if (mDialogWithAccount == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.window_login_with_account, null, false);
            mDialogWithAccount = new Dialog(this, R.style.PopupDialog);
            mDialogWithAccount.setContentView(contentView);

            LinearLayout llChangeAccount = (LinearLayout) contentView.findViewById(R.id.ll_change_account);
            TextView tvChangeAccount = (TextView) contentView.findViewById(R.id.tv_change_account);
            TextView btnBindLogin = (TextView) contentView.findViewById(R.id.btn_bind_login);
            TextView tvGuideTip = (TextView) contentView.findViewById(R.id.tv_guide_tip);
            ImageView ivCustomerAvatar = (ImageView) contentView.findViewById(R.id.iv_customer_avatar);
            TextView tvCustomerName = (TextView) contentView.findViewById(R.id.tv_customer_name);

            // An empty URL falls back to the default avatar drawable; otherwise the image is
            // loaded and cropped to a circle.
            if (TextUtils.isEmpty(avatarUrl)) {
                ivCustomerAvatar.setImageDrawable(getResources().getDrawable(R.drawable.icon_avatar_default));
            } else {
                ImageUtil.loadCutToCircle(this, avatarUrl, ivCustomerAvatar);
            }

            // An empty name is shown as the same fallback nickname that bindWechat passes when
            // building the dialog fails.
            if (TextUtils.isEmpty(avatarName)) {
                tvCustomerName.setText("无昵称");
            } else {
                tvCustomerName.setText(avatarName);
            }


            tvGuideTip.setText("您输入的手机号" + bindPhone + "\n已存在如下账户");
            llChangeAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogWithAccount.dismiss();
                    mDialogWithAccount = null;
                }
            });

            tvChangeAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogWithAccount.dismiss();
                    mDialogWithAccount = null;
                }
            });

            // Binds WeChat to the existing account by user id. The returned UserDetails receives
            // the WeChat token from the field before it is stored, and the rest follows the
            // bound-account path in umAuthListener.
            btnBindLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("user_id", validatePhone.userId);
                    args.put("registration_id", registrationId);
                    args.put("register_source", 1);
                    // Same ANDROID_ID fallback as the OAuth request when mac is empty.
                    if (mac.equals("")) {
                        args.put("device_token", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    } else {
                        args.put("device_token", mac);
                    }
                    NetworkUtil.post("https://api.photoapp.example/api/p/user/bindWXAndRegist", new Gson().toJson(args), new NetworkCallBack<Result<UserDetails>>() {
                        @Override
                        public void onSuccess(final Result<UserDetails> result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed or empty result only shows the server message and
                                    // leaves the dialog open for another try.
                                    if (!result.isSuccess() || result.datas == null) {
                                        ToastUtil.show(result.message);
                                        return;
                                    }
                                    UserDetails userDetails = result.datas;
                                    // Overwrites whatever token the bind response carried with the
                                    // one from the WeChat OAuth step.
                                    userDetails.setToken(token);

                                    SharedPreferences.Editor editor = SharedPreferencesUtil.getUserEditor();
                                    editor.putInt("UserConfigLogin", 1);
                                    editor.commit();

                                    mApp.setToken(userDetails.getToken());
                                    MyApplication.setUserDetails(userDetails);
                                    mApp.requestUserDetail();
                                    MainActivity.start(LoginActivity.this);
                                    mDialogWithAccount.dismiss();
                                    mDialogWithAccount = null;
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(String json) {
                            super.onError(json);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            super.onFailure(errMsg);
                        }
                    });
                }
            });
        }
        mDialogWithAccount.show();
    }

    /**
     * Shows the dialog for a phone without an account and asks for a login password. Unlike the
     * with-account dialog, it is reused while cached; the change-phone controls dismiss it and
     * drop it.
     */
    private void showLoginWithoutAccountDock() {
        if (mDialogWithoutAccount == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.window_login_without_account, null, false);
            mDialogWithoutAccount = new Dialog(this, R.style.PopupDialog);
            mDialogWithoutAccount.setContentView(contentView);

            LinearLayout llChangePhone = (LinearLayout) contentView.findViewById(R.id.ll_change_phone);
            TextView tvChangePhone = (TextView) contentView.findViewById(R.id.tv_change_phone);
            final EditText etSetLoginPassword = (EditText) contentView.findViewById(R.id.et_set_login_password);
            TextView btnBindLogin = (TextView) contentView.findViewById(R.id.btn_bind_login);

            llChangePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogWithoutAccount.dismiss();
                    mDialogWithoutAccount = null;
                }
            });

            tvChangePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogWithoutAccount.dismiss();
                    mDialogWithoutAccount = null;
                }
            });

            btnBindLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same password rule as registration: present, and 6 to 12 characters long.
                    // For example, 13 characters is rejected.
                    if (etSetLoginPassword.getText().toString().isEmpty()) {
                        ToastUtil.show("请输入密码");
                    } else if (etSetLoginPassword.getText().toString().length() > 12 || etSetLoginPassword.getText().toString().length() < 6) {
                        ToastUtil.show("密码长度为6-12位");
                    } else {
                        Map<String, Object> args = new HashMap<>();
                        // Unlike the with-account bind, this request also sends the new password
                        // as its MD5 hash.
                        args.put("user_id", validatePhone.userId);
                        args.put("pwd", StringUtil.MD5(etSetLoginPassword.getText().toString()));
                        args.put("registration_id", registrationId);
                        args.put("register_source", 1);
                        if (mac.equals("")) {
                            args.put("device_token", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        } else {
                            args.put("device_token", mac);
                        }
                        NetworkUtil.post("https://api.photoapp.example/api/p/user/bindWXAndRegist", new Gson().toJson(args), new NetworkCallBack<Result<UserDetails>>() {
                            @Override
                            public void onSuccess(final Result<UserDetails> result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!result.isSuccess() || result.datas == null) {
                                            ToastUtil.show(result.message);
                                            return;
                                        }
                                        UserDetails userDetails = result.datas;
                                        userDetails.setToken(token);
                                        // Saves bindPhone, the hashed password and the current
                                        // area code as the stored login info.
                                        mApp.saveUserLoginInfo(bindPhone, StringUtil.MD5(etSetLoginPassword.getText().toString()), mPhoneCode);
                                        mApp.setToken(userDetails.getToken());
                                        MyApplication.setUserDetails(userDetails);
                                        mApp.requestUserDetail();
                                        MainActivity.start(LoginActivity.this);
                                        mDialogWithoutAccount.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        mDialogWithoutAccount.show();
    }

    /**
     * Reads the wlan0 hardware address by running cat on its sysfs file and joining the trimmed
     * output lines. If an IOException occurs, it is logged and whatever was read so far is
     * returned, which may be empty. The finally block closes the reader and destroys the process.
     */
    public String getMac() {
        String macSerial = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // Lines are appended until readLine returns null at the end of the process output.
            while (true) {
                String line = input.readLine();
                if (line == null) {
                    break;
                }
                macSerial = macSerial + line.trim();// 去空格
            }
            input.close();
        } catch (IOException e) {
            DebugUtil.log(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    DebugUtil.log(e);
                }
            }
            if (pp != null) {
                // The child process is destroyed whether or not reading succeeded.
                pp.destroy();
            }
        }
        return macSerial;
    }

    /**
     * Country chooser results are checked first: a returned country sets mPhoneCode and all six
     * labels. Any other result is passed to UMShareAPI, if it exists, so the social SDK can
     * process it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CountryChooserActivity.Country country = CountryChooserActivity.getCodeOnActivityResult(requestCode, resultCode, data);
        if (country != null) {
            // For example, code 86 gives "+86", and each prefix label then reads "+86 >".
            mPhoneCode = "+" + country.code;

            mTvCountryLogin.setText(country.name);
            mTvCountryRegister.setText(country.name);
            mTvCountryRetrieve.setText(country.name);

            mTvCountryLoginCode.setText(mPhoneCode + " >");
            mTvCountryRegisterCode.setText(mPhoneCode + " >");
            mTvCountryRetrieveCode.setText(mPhoneCode + " >");
        } else if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }
}
