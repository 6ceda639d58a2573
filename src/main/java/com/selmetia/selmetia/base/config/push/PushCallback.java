/*
 * Handles push events: each received or clicked notification is reported to analytics, a click is
 * routed by its JSON msg_type to a screen, and a new registration token is saved and, when logged
 * in, sent to the server. A click that arrives while logged out is parked in four static fields
 * and the launcher is started instead. The public static handleNotification(Context) later replays
 * that parked click once and clears it. Most screens are opened through startNewTaskActivity so
 * they can start from a non-activity context. Web pages are opened by setting a WebViewCallback as
 * the static WebViewActivity provider before the start.
 */
package com.selmetia.selmetia.base.config.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import cn.jpush.android.api.JPushInterface;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.app.setting.StorageSettingActivity;
import com.selmetia.selmetia.app.start.LauncherActivity;
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreCenterActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$Parcel;
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.model.ChatModel;
import com.selmetia.selmetia.base.model.ChatModel$OnMessageListener;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;
import com.selmetia.selmetia.pages.marketing.MarketingActivity;
import com.selmetia.selmetia.pages.message.chat.ChatListActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.pages.message.notification.SystemNotificationActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity;
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.wallet.WalletAlipaySettingActivity;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.qiniu.android.utils.MD5;
import com.umeng.analytics.MobclickAgent;

import component.utilities.android.DataIntent;
import component.utilities.log.LogUtils;

import io.socket.parseqs.ParseQS;
import io.socket.utf8.UTF8;

import java.util.ArrayList;

import kotlin.Unit;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

import org.json.JSONObject;
import org.dranetix.openid.a;

public class PushCallback {

    private static final String TAG = "PushCallback";

    /**
     * Parked click from a logged-out session. It is static so it outlives this instance, and only
     * one is held, so a second parked click replaces the first.
     */
    private static String sPlatform;
    private static String sTitle;
    private static String sContent;
    private static String sData;

    public void log(String log) {
        LogUtils.println(TAG, log);
    }

    /**
     * 当点击通知后拉起应用
     */
    public void onClickNotification(Context context, String platform, String title, String content, String data) {
        // 埋点
        Fi.with("点击推送")
                .data("channel", platform)
                .data("title", title)
                .data("content", content)
                .data("data", data)
                .commit();
        MobclickAgent.onEvent(context, "push", "点击推送:" + platform);

        // Routing needs a logged-in session. Otherwise the click is only parked, and its screen
        // opens once handleNotification(Context) replays it.
        if (Session.sSession.mLogin) {
            handleNotification(context, platform, title, content, data);
        } else {
            handleNotificationDelay(platform, title, content, data);

            // The launcher gets the same new-task flags as every other screen started through
            // startNewTaskActivity.
            startNewTaskActivity(context, new Intent(context, LauncherActivity.class));
        }
    }

    /**
     * 自己实现点击跳转
     */
    private static void handleNotification(Context context, String platform, String title, String content, String data) {
        // Empty data opens nothing. Otherwise msg_type picks the screen, and a missing msg_type
        // reads as 0 and falls to the default, e.g. {"msg_type":99} or {} both open
        // LauncherActivity.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject response = new JSONObject(data);
                int msgType = response.optInt("msg_type");
                // datas may be absent, leaving dataObj null. Cases 10001, 40008, 30001 and 30002
                // read it and would then throw into the catch below with no screen opened.
                JSONObject dataObj = response.optJSONObject("datas");
                switch (msgType) {
                    case 10003: { // 进入评价列表页
                        startNewTaskActivity(context, new Intent(context, EvaluationManagerActivity.class));
                    }
                    break;
                    case 10014: { // 进入积分中心页
                        startNewTaskActivity(context, new Intent(context, ScoreCenterActivity.class));
                    }
                    break;
                    case 10015: { // 进入营销中心页
                        startNewTaskActivity(context,
                                DataIntent.post(context, MarketingActivity.class, new MarketingActivity.Parcel(0)));
                    }
                    break;
                    case 10016: { // 进入打印照片页
                        Intent intent = new Intent(context, PrintPicActivity.class);
                        intent.putExtra("SOURCE_TYPE", 104);
                        startNewTaskActivity(context, intent);
                    }
                    break;

                    case 10001: { // 进入通用web页，标题和链接取自推送数据
                        startCommonWeb(context, dataObj);
                    }
                    break;

                    case 20010:
                    case 20011:
                    case 20012: { // 进入VIP中心页
                        // All three codes open the same page, and unlike 10001 its title and path
                        // are fixed here rather than taken from the payload.
                        startCommonWeb(context, "VIP中心", ParseQS.url("/vip/v2/center?entrance=1"));
                    }
                    break;

                    case 20030: { // 进入视频流量购买页
                        startCommonWeb(context, "存储空间", ParseQS.url("/storageAndTraffic/purchase?target=videoTraffic"));
                    }
                    break;
                    case 20027: { // 进入存储空间购买页
                        startCommonWeb(context, "存储空间", ParseQS.url("/storageAndTraffic/purchase?target=storage"));
                    }
                    break;
                    case 20029: { // 进入图片流量购买页
                        startCommonWeb(context, "存储空间", ParseQS.url("/storageAndTraffic/purchase?target=imageTraffic"));
                    }
                    break;
                    case 20031: { // 进入存储空间和流量管理页
                        startCommonWeb(context, "存储空间", ParseQS.url("/storageAndTraffic/manage"));
                    }
                    break;
                    case 20028: { // 进入存储设置页
                        startNewTaskActivity(context, StorageSettingActivity.intent(context, 0));
                    }
                    break;

                    case 40002: {    // 进入客户管理页
                        startNewTaskActivity(context,
                                CustomerManagementActivity.intent(context, CustomerManagementActivity.MODE.NORMAL));
                    }
                    break;
                    case 40003: {    // 进入作品管理页
                        startNewTaskActivity(context, WorkManageActivity.intent(context, false));
                    }
                    break;
                    case 40004: {     // 进入积分中心页
                        startNewTaskActivity(context, new Intent(context, ScoreCenterActivity.class));
                    }
                    break;
                    case 40005: {  // 进入营销中心
                        startNewTaskActivity(context,
                                DataIntent.post(context, MarketingActivity.class, new MarketingActivity.Parcel(0)));
                    }
                    break;
                    case 40006: {  // 不做跳转
                    }
                    break;
                    case 40007: {  // 进入访客中心
                        startNewTaskActivity(context, new Intent(context, VisitorActivity.class));
                    }
                    break;
                    case 40008: {   // 进入作品详情页
                        // A missing work_id reads as 0 and is still passed on to the details
                        // screen.
                        startNewTaskActivity(context, WorkDetailsActivity.intent(dataObj.optInt("work_id"), "", context));
                    }
                    break;

                    case 50001: { // 进入卡来了页
                        startNewTaskActivity(context, new Intent(context, KllActivity.class));
                    }
                    break;

                    case 60001: { // 进入消息中心-在线沟通页
                        startNewTaskActivity(context, new Intent(context, ChatListActivity.class));
                    }
                    break;
                    case 60003: {  // 进入消息中心-系统通知页
                        startNewTaskActivity(context, new Intent(context, SystemNotificationActivity.class));
                    }
                    break;
                    case 30001:
                    case 30002: {   // 进入订单详情
                        // A missing order_id reads as 0. The screen opens through
                        // OrderDetailActivity.startNewTask, so the flags from startNewTaskActivity
                        // are not added in this class.
                        int orderId = dataObj.optInt("order_id");
                        OrderDetailActivity.startNewTask(context, orderId);
                    }
                    break;

                    case 80001: {  // 个人信息页
                        startNewTaskActivity(context, UserInfoActivity.intent(context));
                    }
                    break;
                    case 80006: {  // 订单预创建页
                        startNewTaskActivity(context,
                                DataIntent.post(context, OrderPreCreateActivity.class, new OrderPreCreateActivity.Parcel(null)));
                    }
                    break;
                    case 80005: {   // 绑定提现账户
                        startNewTaskActivity(context, new Intent(context, WalletAlipaySettingActivity.class));
                    }
                    break;
                    case 80003: {   // 新建合集
                        // The callback receives the editor intent and starts it through
                        // lambdaStartActivity, which adds the new-task flags.
                        SeriesEditorActivity.intent(context, new SeriesEditorActivity$Parcel(),
                                intent -> lambdaStartActivity(context, intent));
                    }
                    break;
                    case 80004: {    // 绑定微信
                        // Both casts require context to be an AppCompatActivity, because the
                        // binding runs in its lifecycle scope. Any other context throws
                        // ClassCastException, which the catch below swallows.
                        MD5.bindWechat((AppCompatActivity) context,
                                LifecycleOwnerKt.getLifecycleScope((AppCompatActivity) context),
                                PushCallback::lambdaShowSuccess);
                    }
                    break;
                    case 80002: {  // 进入作品图片整理页
                        // Starts through WorkEditorActivity.create, so no flags are added in this
                        // class.
                        WorkEditorActivity.create(context);
                    }
                    break;
                    default: {
                        // 未处理的情况跳转至启动页
                        startNewTaskActivity(context, new Intent(context, LauncherActivity.class));
                    }
                }
            }
        } catch (Exception ignored) {
            // JSON parse errors and any exception from a case are printed and dropped, and no
            // fallback screen is opened for them.
            ignored.printStackTrace();
        }
    }

    /**
     * Replays the parked click, if any, then clears all four fields so it runs at most once. The
     * badge count is reset to 0 on every call, even when nothing is parked.
     */
    public static void handleNotification(Context context) {
        JPushInterface.setBadgeNumber(context, 0);
        if (!TextUtils.isEmpty(PushCallback.sData)) {
            handleNotification(context, PushCallback.sPlatform, PushCallback.sTitle, PushCallback.sContent, PushCallback.sData);
        }
        PushCallback.sPlatform = null;
        PushCallback.sTitle = null;
        PushCallback.sContent = null;
        PushCallback.sData = null;
    }

    private static void handleNotificationDelay(String platform, String title, String content, String data) {
        PushCallback.sPlatform = platform;
        PushCallback.sTitle = title;
        PushCallback.sContent = content;
        PushCallback.sData = data;
    }

    /**
     * Adapter used as the callback in case 80003, so the editor intent gets the same flags as
     * other screens.
     */
    private static void lambdaStartActivity(Context origin, Intent intent) {
        startNewTaskActivity(origin, intent);
    }

    /**
     * Returns Unit.INSTANCE because it is passed where a Kotlin function returning Unit is
     * expected.
     */
    private static Unit lambdaShowSuccess() {
        a.showSuccess("绑定成功");
        return Unit.INSTANCE;
    }


    /**
     * 收到自定义消息
     */
    public void onReceiveMessage(Context context, String data, String dataType) {
        // Only records an analytics event carrying the raw payload; custom messages open no
        // screen.
        MobclickAgent.onEvent(context, "push", "收到消息:" + data);
    }

    /**
     * 收到了推送
     */
    public void onReceiveNotification(Context context, String platform, String title, String content, String data) {
        Fi.with("收到推送")
                .data("channel", platform)
                .data("title", title)
                .data("content", content)
                .data("data", data)
                .commit();
        MobclickAgent.onEvent(context, "push", "收到推送:" + platform);

        // 更新未读消息数
        for (ChatModel$OnMessageListener listener : ChatModel.instances) {
            // Every listener currently in ChatModel.instances is told to refresh; with none
            // registered only the analytics above happens.
            listener.onMessageRefresh();
        }
    }

    /**
     * 后台静默接受设备推送 Token
     */
    public void onReceiveRegistrationId(Context context, String platform, String deviceToken) {
        log("onReceiveRegistrationId");
        log("platform = " + platform);

        // 1. 首次注册埋点
        boolean isPushRegister = (Boolean) UTF8.get(this, "REGISTER", Boolean.TRUE);
        if (isPushRegister) {
            UTF8.save(this, "REGISTER", Boolean.FALSE);
            MobclickAgent.onEvent(context, "push", "注册推送:" + platform);
        }

        // 2. 保存推送 Token
        Session session = Session.sSession;
        // An unchanged token is neither saved nor sent, so repeated callbacks with the same token
        // make no request.
        if (!TextUtils.equals(session.mPushToken, deviceToken)) {
            session.mPushToken = deviceToken;
            UTF8.saveWithoutPre(deviceToken, "SESSION_PUSH_TOKEN");

            // 登录状态下向服务端更新推送 Token
            if (session.mLogin) {
                // The result and any error are both discarded, so a failed update is neither
                // reported nor retried here.
                API.ask(Account.class)
                        .updatePushToken(session.getPushToken(),
                                session.getDeviceToken(), "2",
                                "4.3.7")
                        .subscribe(result -> {
                        }, error -> {
                        });
            }
        }
    }

    /**
     * Missing title or url keys give empty strings, which the three-argument overload rejects
     * without opening anything.
     */
    private static void startCommonWeb(Context context, JSONObject dataObj) {
        startCommonWeb(context, dataObj.optString("title"), dataObj.optString("url"));
    }

    private static void startNewTaskActivity(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP finishes the
        // activities above an existing instance of the target in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static void startCommonWeb(Context context, String title, String url) {
        // Both title and url must be non-empty; otherwise this returns without opening a page.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        // The page settings go through the static provider rather than the intent, so it is set
        // before the start. classId 0 makes getUrl return url and getTitle return title.
        WebViewActivity.provider = new WebViewCallback((byte) 0, url, title);
        startNewTaskActivity(context, new Intent(context, WebViewActivity.class));
    }

}
