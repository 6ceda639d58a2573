/*
 * Lets JavaScript in a WebView page open native screens of the hosting app through methods marked
 * with @JavascriptInterface. Most methods build an Intent on the activity held by the superclass
 * and start it. That Intent is either plain or made by DataIntent.post around a parcel object that
 * the target screen reads. Two entry points check a team permission from BuiltinTeamSession first
 * and do nothing when it is denied. Results flow back to the page in two ways: the video editor
 * calls a JavaScript function through the inherited view, and the storage setting screen reloads
 * the page through JumpResultListener.
 */
package com.selmetia.selmetia.base.js;

import com.selmetia.selmetia.api.bean.team.TeamPermissionTable;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.bean.Value;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.common.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity$Parcel;
import com.selmetia.selmetia.app.setting.StorageSettingActivity;
import com.selmetia.selmetia.app.team.TeamAccountManagementActivity;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity;
import com.selmetia.selmetia.app.workbench.order.OrderCenterActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreCenterActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.config.push.WebViewCallback;
import com.selmetia.selmetia.base.model.MainActivityActionModel;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivityIntentParcel;
import com.selmetia.selmetia.pages.customer.CustomerSMSRecordActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.marketing.MarketingActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity;
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity;
import com.selmetia.selmetia.pages.module.common.business.HomepageVideoParcel;
import com.selmetia.selmetia.pages.module.share.SharePosterActivity;
import com.selmetia.selmetia.pages.schedule.ScheduleActivity;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivityDefaultSeriesGetter;
import com.selmetia.selmetia.pages.user.home.HomeActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity;
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.pages.work.WorkManageActivityIntentWorkerGetter;
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity;
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity$OnSelectedListener;
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity;
import com.selmetia.selmetia.tools.builtin.photolive.PhotoLiveAppTool;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;

import component.utilities.android.DataIntent;
import component.utilities.ext.NumberExtKt;
import component.utilities.reflect.ObjectUtils;

import io.socket.parseqs.ParseQS;
import io.socket.parser.IOParser;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AJumpJSInterface extends AUtilsJSInterface {

    /**
     * Hands the hosting activity and its WebView to the superclass; every method below uses them
     * as activity and view.
     */
    public AJumpJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void jumpToWorkCenter() {
        // The getter is built with false and paired with a null second argument, and
        // DataIntent.post packs that parcel into the Intent for WorkManageActivity.
        WorkManageActivityIntentWorkerGetter parcelData = new WorkManageActivityIntentWorkerGetter(false);
        activity.startActivity(DataIntent.post(activity, WorkManageActivity.class, new WorkManageActivity.Parcel(parcelData, null)));
    }


    @JavascriptInterface
    public void jumpToWorkCategory() {
        activity.startActivity(new Intent(activity, WorkCategoryManageActivity.class));
    }

    @JavascriptInterface
    public void jumpToCustomerCenter() {
        // Opens the customer list in NORMAL mode, passed to the screen inside the parcel.
        activity.startActivity(DataIntent.post(activity, CustomerManagementActivity.class,
                new CustomerManagementActivityIntentParcel(CustomerManagementActivity.MODE.NORMAL)));

    }


    @JavascriptInterface
    public void jumpToSeriesCategory() {
        // This listener returns false for every selected value, so choosing a category reports
        // nothing back to the page.
        CategorySeriesManageActivity$OnSelectedListener listener = new CategorySeriesManageActivity$OnSelectedListener() {
            @Override
            public boolean onSelected(Value value) {
                return false;
            }
        };

        // Reads the WORK_CATEGORY permission for the current team role from the session config.
        TeamPermissionTable.PermissionOptions curRole = BuiltinTeamSession.getConfig().WORK_CATEGORY;
        boolean deny = BuiltinTeamHelper.checkIsNoToast(curRole);
        // When the check reports a denial, the method returns before any screen is started.
        if (deny) return;
        activity.startActivity(DataIntent.post(activity, CategorySeriesManageActivity.class, listener));
    }


    @JavascriptInterface
    public void jumpToProfile() {
        UserInfoActivity.start(activity);
    }

    @JavascriptInterface
    public void jumpToLive(int title, int id) {
        NumberExtKt.start(activity, id, "", null);
    }

    @JavascriptInterface
    public void jumpToWork(int title, int id) {
        // WorkDetailsActivity builds its own Intent from the id and an empty string.
        activity.startActivity(WorkDetailsActivity.intent(id,"",activity));

    }

    /**
     * H5 事件 -》 进入系列管理
     */
    @JavascriptInterface
    public void jumpToSeriesCenter() {
        SeriesManageActivityDefaultSeriesGetter parcel = new SeriesManageActivityDefaultSeriesGetter(false);
        activity.startActivity(DataIntent.post(activity, SeriesManageActivity.class, parcel));
    }

    /**
     * Opens the same SeriesDetailsActivity as jumpToSeriesDetail, with the same id argument.
     */
    @JavascriptInterface
    public void jumpToPromotionSeriesDetail(int title,int id) {
       SeriesDetailsActivity.start(activity,id);
    }

    @JavascriptInterface
    public void jumpToSeriesDetail(int title, int id) {
        SeriesDetailsActivity.start(activity, id);
    }

    @JavascriptInterface
    public void jumpToMarket() {
        // Opens MarketingActivity with parcel value 0; jumpToPromotionSeriesList opens the same
        // screen with 1, and that value is the only difference between the two.
        activity.startActivity(DataIntent.post(activity, MarketingActivity.class, new MarketingActivity.Parcel(0)));
    }

    @JavascriptInterface
    public void jumpToPromotionSeriesList() {
        activity.startActivity(DataIntent.post(activity, MarketingActivity.class, new MarketingActivity.Parcel(1)));
    }

    @JavascriptInterface
    public void jumpToScheduleCenter() {
        activity.startActivity(new Intent(activity, ScheduleActivity.class));
    }


    @JavascriptInterface
    public void jumpToOrderCenter() {
        activity.startActivity(new Intent(activity, OrderCenterActivity.class));
    }

    @JavascriptInterface
    public void jumpToCoupon() {
        // The relative path is passed through ParseQS.url before MarketWebActivity loads it.
        String url = ParseQS.url("/market/coupon/list");
        MarketWebActivity.start(activity, url);
    }

    @JavascriptInterface
    public void jumpToScore() {
        // Opens the same ScoreCenterActivity as jumpToScoreDetails, with no extras.
        activity.startActivity(new Intent(activity, ScoreCenterActivity.class));
    }

    @JavascriptInterface
    public void jumpToScoreDetails() {
        activity.startActivity(new Intent(activity, ScoreCenterActivity.class));
    }

    @JavascriptInterface
    public void jumpToComment() {
        EvaluationManagerActivity.start(activity);
    }

    @JavascriptInterface
    public void jumpToHelpCenter() {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
    }


    @JavascriptInterface
    public void jumpToSharePoster2(String url) {
        Intent intent = new Intent(activity, SharePosterActivity.class);
        // The string from the page is stored under the "posterText" extra key, which
        // SharePosterActivity reads.
        intent.putExtra("posterText", url);
        activity.startActivity(intent);
    }


    @JavascriptInterface
    public void jumpToPhotographerPoster(int poster) {
        // The parcel carries the poster value from the page together with the current user info
        // from the global session.
        PhotographerPosterActivity$Parcel parcel = new PhotographerPosterActivity$Parcel(poster, Session.sSession.getUserInfo());
        activity.startActivity(DataIntent.post(activity, PhotographerPosterActivity.class, parcel));
    }

    /**
     * Overload for pages that call with no argument; it delegates with the fixed poster value 3.
     */
    @JavascriptInterface
    public void jumpToPhotographerPoster() {
        jumpToPhotographerPoster(3);
    }

    @JavascriptInterface
    public void jumpToVisitor(){
        // Same permission pattern as jumpToSeriesCategory, here for MSG_VISITOR_MODULE; on denial
        // nothing opens.
        TeamPermissionTable.PermissionOptions curRole=  BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE;
        boolean deny = BuiltinTeamHelper.checkIsNoToast(curRole);
        if (deny) return;
        activity.startActivity(new Intent(activity, VisitorActivity.class));
    }

    @JavascriptInterface
    public void jumpToSendSMSLogs(){
        activity.startActivity(new Intent(activity, CustomerSMSRecordActivity.class));
    }

    @JavascriptInterface
    public void jumpToVisitorSetting(){
        IOParser.Encoder.start(activity);
    }

    @JavascriptInterface
    public void jumpToSplashVideo() {
        activity.startActivity(new Intent(activity, WechatAppSplashSettingActivity.class));
    }

    @JavascriptInterface
    public void jumpToUserCover() {
        UserInfo userInfo= (UserInfo) ObjectUtils.copy(Session.sSession.getUserInfo());
        // The onCommitted body is empty, so covers committed on UserInfoCoverActivity are not
        // passed back to the page.
        UserInfoCoverActivity.Parcel parcel=new UserInfoCoverActivity.Parcel() {
            @Override
            public void onCommitted(ArrayList covers) {

            }
        };
        activity.startActivity(DataIntent.post(activity, UserInfoCoverActivity.class, parcel));
    }


    @JavascriptInterface
    public void jumpToVideoEdit(final int videoType,final String videoUrl,final String videoPlayUrl,final String coverUrl, final int entrance,final int isPfop ){
        // The parcel's getters hand the page-supplied values to the preview screen; the method
        // parameters are final so this anonymous class can capture them.
        HomepageVideoParcel parcel=new HomepageVideoParcel() {


            @Override
            public int getCurrentVideoType() {
                return videoType;
            }

            @Override
            public String getCurrentVideoUrl() {
                return videoUrl;
            }

            @Override
            public String getVideoCoverUrl() {
                return coverUrl;
            }

            @Override
            public int getCurrentIsPfop() {
                return isPfop;
            }

            @Override
            public String getCurrentPlayVideoUrl() {
                return videoPlayUrl;
            }

            // The parameters here shadow the outer ones, so the JSON carries the values the
            // preview screen committed, not the ones the page first sent; only entrance comes from
            // the outer call.
            @Override
            public void onCommitted(int videoType, String videoLocation, String cover, int converType, int isPfop) {
                Gson gson=new Gson();
                HashMap<String,Object> map=new HashMap<>();
                map.put("is_pfop",isPfop);
                map.put("video_type",videoType);
                map.put("video_url",videoLocation);
                map.put("entrance",entrance);
                map.put("cover_url",cover);
                // Gson writes the ints as JSON numbers, giving for example
                // {"is_pfop":1,"video_type":2,...}, with key order set by HashMap iteration.
                String body = gson.toJson(map);
                // The JSON object is spliced in as the argument of a javascript: URL, so the page
                // function receives an object literal rather than a string.
                view.loadUrl("javascript:PB_android_videoUploadResult("+body+")");
            }
        };
        activity.startActivity(DataIntent.post(activity, CommonVideoPreviewActivity.class, parcel));
    }


    @JavascriptInterface
    public void checkTeamManagement() {
        TeamAccountManagementActivity.start(activity);
    }

    @JavascriptInterface
    public void jumpToHome(int status) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * H5 事件, 关闭Activity
     */
    @JavascriptInterface
    public void close() {
        // Finishing the hosting activity also ends the WebView page shown in it.
        activity.finish();
    }


    /**
     * Reloads the page once the storage setting screen returns.
     */
    @JavascriptInterface
    public void jumpToStorageExpiredSetting() {
        // Start-for-result with a listener is only available on SelmeTiaActivity; any other
        // hosting activity makes this call do nothing.
        if (activity instanceof SelmeTiaActivity){
            SelmeTiaActivity activity1 = (SelmeTiaActivity) activity;
            Intent intent = StorageSettingActivity.intent(activity1, 0);
           // JumpResultListener reloads the page when StorageSettingActivity returns, whatever its
           // result code.
           activity1.startActivityForResult(intent, new JumpResultListener(this));
        }

    }

    /**
     * H5 事件
     *
     * @param url url
     */
    @JavascriptInterface
    public void openExternalViewer(String url) {
        // Builds an ACTION_VIEW Intent for the parsed URI; adding CATEGORY_BROWSABLE limits the
        // match to activities that declare that category, and if none matches, startActivity
        // throws ActivityNotFoundException.
        Intent intent =
                new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }

    /**
     * H5 事件
     *
     */
    @JavascriptInterface
    public void openHelpDetails(String title, String url) {
        // The url and title are wrapped together with the byte 1 in a WebViewCallback, which
        // WebViewActivity.start receives.
        WebViewCallback webViewCallback=new WebViewCallback((byte) 1, url, title);
        WebViewActivity.start(activity, webViewCallback);
    }

    /**
     * H5 事件
     *
     * @param appId 微信小程序 原始 id
     */

    @JavascriptInterface
    public void openWxApp(String appId) {
        // With only an app id, the app is opened through openLite.
        BuiltinUserWechatAppTool.openLite(activity, appId);
    }

    @JavascriptInterface
    public void openWxApp(String appId, String pageUrl) {
        // With a page path as well, the call goes to openSpecial instead.
        BuiltinUserWechatAppTool.openSpecial(activity, appId, pageUrl);
    }

    /**
     * H5 事件
     */

    @JavascriptInterface
    public void openLiveApp() {
        // Unlike jumpToStorageExpiredSetting, this cast is not checked, so the hosting activity
        // must be a SelmeTiaActivity or a ClassCastException is thrown.
        PhotoLiveAppTool.checkAndOpen(((SelmeTiaActivity) activity));
    }


    /**
     * H5 公用跳转界面
     */

    @JavascriptInterface
    public void picJumpToIndex() {
        MainActivityActionModel.Jump jump = MainActivityActionModel.Jump.WORKBENCH;
        MainActivityActionModel.jump();
        // Finishes every activity stacked above MainActivity; false keeps MainActivity itself open
        // and true plays the exit animation.
        ActivityUtils.finishToActivity(MainActivity.class, false, true);
    }

}
