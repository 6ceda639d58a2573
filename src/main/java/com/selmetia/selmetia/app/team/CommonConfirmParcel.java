/*
 * Confirmation dialog content shared by many screens. Each constructor passes a message and button
 * labels to CommonDialog.Parcel, fixes a numeric tag, and keeps the object that asked for the
 * dialog as owner. The dialog then calls the overridden methods below. Each of them switches on
 * the tag, casts owner to the type that tag implies, and runs that screen's step: finishing it,
 * sending a request, or opening another dialog or screen. Tag and owner type must stay paired, or
 * the cast throws ClassCastException when that callback runs. Tags without a case fall to default,
 * which does nothing or defers to the parent.
 */
package com.selmetia.selmetia.app.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.math.MathUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager$1;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.bean.OrderInfo;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.common.ImageSortActivity;
import com.selmetia.selmetia.app.common.ImageSortActivity$2;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.common.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterPreviewActivity;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.app.poster.work.WorkPosterPreviewActivity;
import com.selmetia.selmetia.app.setting.about.AboutUsTextEditorParcel;
import com.selmetia.selmetia.app.setting.account.AccountCancelActivity;
import com.selmetia.selmetia.app.setting.account.AccountLoginDevicesActivity;
import com.selmetia.selmetia.app.start.init.BaseInitFragment;
import com.selmetia.selmetia.app.start.init.WechatLoginHelper;
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity;
import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity;
import com.selmetia.selmetia.app.workbench.marketing.SharePosterAfterEditActivity;
import com.selmetia.selmetia.app.workbench.order.OrderBaseInfoHolder;
import com.selmetia.selmetia.app.workbench.order.OrderTipsAutoConfirmActivity;
import com.selmetia.selmetia.app.workbench.order.OrderTipsAutoConfirmActivity$1;
import com.selmetia.selmetia.app.workbench.order.PwdSettingObserver;
import com.selmetia.selmetia.app.workbench.score.ScoreCouponSelectorActivity$1;
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreSpendObserver;
import com.selmetia.selmetia.app.workbench.score.ScoreGiftActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreGiftEditorActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreGiftEditorActivity$5;
import com.selmetia.selmetia.app.workbench.score.ScoreRulesEditorActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreSpendActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$2;
import com.selmetia.selmetia.app.workbench.user.DomainActivity$1;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel;
import com.selmetia.selmetia.pages.user.info.WechatCommitParcel;
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.utils.builtin.abs.Callback;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import java.util.HashMap;

import org.dranetix.openid.a;

public final class CommonConfirmParcel extends CommonDialog.Parcel {

    /**
     * Picks the branch in every callback below. It is fixed by most constructors, but two
     * constructors take it from the caller.
     */
    private final byte classId;
    /**
     * The object that opened the dialog. Its real type differs by tag, so each branch casts it
     * before use, sometimes through an inner field such as this$0 or cache.
     */
    public final Object owner;

    /**
     * The caller supplies the tag, and so decides which onPositive branch runs. For example, 7
     * casts owner to PhotographerPosterPreviewActivity and 10 to WorkPosterActivity's preview,
     * WorkPosterPreviewActivity. Any other activity given those tags fails at the cast.
     */
    public CommonConfirmParcel(byte classId, SelmeTiaActivity activity, boolean flag) {
        super("关闭将退出分享，确认关闭吗？");
        this.classId = classId;
        owner = activity;
    }

    /**
     * Back-press confirmations from several screens all pass a FragmentManager$1. The type of the
     * extra argument (none, int, byte, short, char, or byte plus boolean) selects the overload,
     * and so the message and tag. With no extra argument the tag is 2, and onPositive finishes the
     * ImageSortActivity held in this$0.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback) {
        super("退出将无法保存，是否确定");
        classId = 2;
        owner = backCallback;
    }

    /**
     * Tag 16: onPositive finishes the TeamAccountCreateNewActivity reached through this$0, so the
     * first label, 退出, is the one that leaves the screen.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback, int variant) {
        super("还未保存数据，确定退出吗？", "退出", "取消");
        classId = 16;
        owner = backCallback;
    }

    /**
     * The labels run 取消 then 确定, the reverse of most constructors here. Tag 3 has no onPositive
     * case and acts only in onNegative, where it finishes the WorkImageCollatorActivity.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback, byte variant) {
        super("是否退出编辑？", "取消", "确定");
        classId = 3;
        owner = backCallback;
    }

    /**
     * Tag 4: onPositive calls addImages and then switchType(0) on this same activity.
     */
    public CommonConfirmParcel(WorkImageCollatorActivity workImageCollatorActivity) {
        super("尚未上传客片封面，请立即上传", "去上传", "取消");
        classId = 4;
        owner = workImageCollatorActivity;
    }

    /**
     * Uses the four-argument super form with a null last label. Tag 5 acts only in onPositive,
     * where it closes the capture screen.
     */
    public CommonConfirmParcel(CaptureActivity captureActivity) {
        super("提示", "相机打开出错，请稍后重试", "确定", null);
        classId = 5;
        owner = captureActivity;
    }

    /**
     * The caller supplies the tag. In onPositive, 6 expects a PhotographerPosterActivity and 9 a
     * WorkPosterActivity; both open the WeChat profile dialog on that activity's fragment manager.
     */
    public CommonConfirmParcel(SelmeTiaActivity activity, byte classId) {
        super("暂未上传微信二维码，点击前往添加", "前往", "取消");
        this.classId = classId;
        owner = activity;
    }

    /**
     * Tag 17: onPositive finishes the TeamRoleEditActivity held in this$0.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback, short variant) {
        super("是否确认退出");
        classId = 17;
        owner = backCallback;
    }

    /**
     * The role editor's delete button builds this with a message that already contains the account
     * count. Tag 0 makes onPositive send deleteTeamRole for the activity's mRoleId.
     */
    public CommonConfirmParcel(TeamRoleEditActivity teamRoleEditActivity, String message) {
        super(message, "确定", "取消");
        classId = 0;
        owner = teamRoleEditActivity;
    }

    /**
     * Tag 1 expects owner.cache to be an ImageSortActivity, whose fragment manager hosts the
     * dialog that onPositive opens.
     */
    public CommonConfirmParcel(ModelCache modelCache) {
        super("微信二维码已失效，请前往「资料-微信-二维码」重新上传", "前往上传", "取消");
        classId = 1;
        owner = modelCache;
    }

    /**
     * Tag 8 acts only in onNegative, which finishes the WorkPosterActivity reached through this$0;
     * onPositive does nothing for it.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback, char variant) {
        super("退出将无法保存修改哦", "继续编辑", "退出");
        classId = 8;
        owner = backCallback;
    }

    /**
     * Tag 11: onPositive sends createUserCancelLog with no parameters.
     */
    public CommonConfirmParcel(AccountCancelActivity accountCancelActivity) {
        super("是否确认申请注销？");
        classId = 11;
        owner = accountCancelActivity;
    }

    /**
     * Title-plus-body form. Tag 12 has no onPositive case. Its onNegative reads val$activity from
     * the observer and opens KllActivity with it.
     */
    public CommonConfirmParcel(DomainActivity$1 cancelObserver) {
        super("已提交申请", "系统将在3个工作日内（遇节假日顺延）自动注销账号！", "知道了", "联系客服");
        classId = 12;
        owner = cancelObserver;
    }

    /**
     * Tag 13: onPositive kicks out using mCurrentDeviceId and the flag true.
     */
    public CommonConfirmParcel(AccountLoginDevicesActivity accountLoginDevicesActivity) {
        super("踢出后，除当前设备外其他所有设备将退出登录，是否确认？");
        classId = 13;
        owner = accountLoginDevicesActivity;
    }

    /**
     * Progress-style dialog with no title and no positive label. For tag 14, only onNegative does
     * anything: it re-enables the observer's view and then calls cancel() on it.
     */
    public CommonConfirmParcel(BaseInitFragment.MutexObserver mutexObserver) {
        super(null, "请稍候", null, "取消");
        classId = 14;
        owner = mutexObserver;
    }

    /**
     * The same progress form, used for WeChat authorization. Tag 15 is the only tag with an
     * onDismiss step and also has an onNegative step.
     */
    public CommonConfirmParcel(WechatLoginHelper loginObserver) {
        super(null, "授权中", null, "取消");
        classId = 15;
        owner = loginObserver;
    }

    /**
     * The extra boolean sets this overload apart from the plain byte one used for tag 3. Tag 19
     * acts in onNegative by finishing PosterEditorAfterSelectActivity.
     */
    public CommonConfirmParcel(FragmentManager$1 backCallback, byte variant, boolean flag) {
        super("退出将无法保存海报哦~", "继续编辑", "退出");
        classId = 19;
        owner = backCallback;
    }

    /**
     * Tag 18: onPositive asks the owner's getHost() for a CustomerChannelsEditActivity and resets
     * its logo with initDefaultImage.
     */
    public CommonConfirmParcel(KllActivityDialogParcel channelCallback) {
        super("是否确认删除渠道logo？", "确定", "取消");
        classId = 18;
        owner = channelCallback;
    }

    /**
     * Tag 20: onPositive shares, and this is also the only tag with its own positive text colour.
     */
    public CommonConfirmParcel(SharePosterAfterEditActivity sharePosterAfterEditActivity) {
        super("您还没有复制文案，确认分享吗？", "确认", "去复制");
        classId = 20;
        owner = sharePosterAfterEditActivity;
    }

    /**
     * Tag 21 is the only tag that changes gravity, which suits its long message. Its onPositive
     * unlocks the holder's order.
     */
    public CommonConfirmParcel(OrderBaseInfoHolder orderBaseInfoHolder) {
        super("当前订单因客户选片时截图，已被锁定，您可解锁恢复至选片状态，是否解锁?", "解锁", "取消");
        classId = 21;
        owner = orderBaseInfoHolder;
    }

    /**
     * Tag 22: onPositive calls saveNoticeDay(true) on the activity reached through this$0.
     */
    public CommonConfirmParcel(OrderTipsAutoConfirmActivity$1 noticeCallback) {
        super("即将关闭所有订单的选片逾期提醒，是否确认？");
        classId = 22;
        owner = noticeCallback;
    }

    /**
     * Tag 23 acts on both buttons. onPositive opens the coupon list page, and onNegative finishes
     * the selector activity.
     */
    public CommonConfirmParcel(ScoreCouponSelectorActivity$1 couponObserver) {
        super("暂无可用优惠券，是否前往创建", "立即创建", "取消");
        classId = 23;
        owner = couponObserver;
    }

    /**
     * Tag 24: onPositive starts ScoreGiftActivity from the observer's activity.
     */
    public CommonConfirmParcel(ScoreSpendObserver giftObserver) {
        super("暂无可兑换项,是否前往创建?", "立即前往", "取消");
        classId = 24;
        owner = giftObserver;
    }

    /**
     * Tag 25: onPositive opens a text editor prefilled with the customer's current phone.
     */
    public CommonConfirmParcel(ScoreCustomerDetailActivity scoreCustomerDetailActivity) {
        super("当前客户尚未绑定手机号，请先绑定手机号后再操作", "去填写", "取消");
        classId = 25;
        owner = scoreCustomerDetailActivity;
    }

    /**
     * Tag 26: onPositive deletes the prize, but only when it has a non-zero id.
     */
    public CommonConfirmParcel(ScoreGiftEditorActivity scoreGiftEditorActivity) {
        super("是否删除该兑换项");
        classId = 26;
        owner = scoreGiftEditorActivity;
    }

    /**
     * Tag 27: onPositive sends setCustomerCenterOnOff with onoff true, which matches the message
     * that saving the rules also opens the customer center.
     */
    public CommonConfirmParcel(ScoreRulesEditorActivity scoreRulesEditorActivity) {
        super("保存积分规则的同时，将自动开放小程序的个人中心，是否确认开启？");
        classId = 27;
        owner = scoreRulesEditorActivity;
    }

    /**
     * Tag 28: onPositive reports the checked item to the screen's callback and then closes the
     * screen.
     */
    public CommonConfirmParcel(ScoreSpendActivity scoreSpendActivity) {
        super("是否确认核销该项目？");
        classId = 28;
        owner = scoreSpendActivity;
    }

    /**
     * Tag 29: onPositive finishes the SeriesEditorActivity held in this$0.
     */
    public CommonConfirmParcel(SeriesEditorActivity$2 seriesCallback) {
        super("是否退出编辑？");
        classId = 29;
        owner = seriesCallback;
    }

    @Override
    public int obtainGravity() {
        // Only tag 21 returns 3; every other tag keeps the parent's value.
        switch (this.classId) {
            case 21:
                return 3;
            default:
                return super.obtainGravity();
        }
    }

    @Override
    public int obtainPositiveBottomTextColor() {
        // Only tag 20 returns its own colour, 0xff999999, which is opaque with 0x99 in each
        // channel. All other tags defer to the parent.
        switch (this.classId) {
            case 20:
                return 0xff999999;
            default:
                return super.obtainPositiveBottomTextColor();
        }
    }

    @Override
    public void onDismiss() {
        switch (this.classId) {
            case 15:
                ((WechatLoginHelper) this.owner).mProgressDialog = null;
                return;
            default:
                return;
        }
    }

    @Override
    public void onNegative() {
        // Negative-button actions. Tags 3, 8, 19 and 23 close their screens, 12 opens KllActivity,
        // 14 cancels the mutex observer, and 15 commits an Fi record; every other tag does
        // nothing.
        switch (this.classId) {
            case 3:
                ((WorkImageCollatorActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 8:
                ((WorkPosterActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 12:
                // owner is the observer here, and its val$activity must be an
                // AccountCancelActivity for the cast to hold.
                KllActivity.start((AccountCancelActivity) ((DomainActivity$1) this.owner).val$activity);
                return;
            case 14: {
                BaseInitFragment.MutexObserver mutexObserver = (BaseInitFragment.MutexObserver) this.owner;
                MathUtils.setEnabledStatus(mutexObserver.getView(), true);
                mutexObserver.cancel();
                return;
            }
            case 15:
                // The record includes the helper's mFrom as page, so the cancel can be traced to
                // the screen that started authorization.
                Fi.with("微信授权登录").data("msg", "授权中-取消").data("page", ((WechatLoginHelper) this.owner).mFrom).commit();
                return;
            case 19:
                ((PosterEditorAfterSelectActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 23:
                ((ScoreCouponSelectorActivity$1) this.owner).activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPositive() {
        // Positive-button actions. Every case ends in return, so no case falls through into the
        // next; tags 3, 8, 12, 14, 15 and 19 reach default and do nothing.
        switch (this.classId) {
            case 0: { //team role edit activity
                // Captured as final so that the anonymous observer can finish this same activity
                // on success.
                final TeamRoleEditActivity activity = (TeamRoleEditActivity) this.owner;
                int roleId = activity.mRoleId;
                // The result is observed on the main thread, so the success branch can finish the
                // activity and the failure branch can pass the server's message to a.show.
                API.ask(Team.class).deleteTeamRole(roleId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SelmeTiaActivity.LoadingActivityObserver(activity) {
                            @Override
                            public void onSuccess(Object obj) {
                                a.show("删除成功");
                                activity.finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                a.show(message);
                            }
                        });
                return;
            }
            case 1: {
                // The owner's cache field holds the ImageSortActivity whose fragment manager hosts
                // the new dialog.
                FragmentActivity sortActivity = (ImageSortActivity) ((ModelCache) this.owner).cache;
                BeanImage image = new BeanImage(Session.sSession.getUserInfo().wx_qrcode_url);
                FragmentManager supportFragmentManager = sortActivity.getSupportFragmentManager();
                // Prefills the WeChat dialog from the session user's admin_wx and wx_qrcode_url.
                ImageSortActivity$2 wechatInfo = new ImageSortActivity$2(Session.sSession.getUserInfo().admin_wx, image, true, (byte) 0);
                BaseDialogFragment fragment = new UserInfoEditProfileWechatDialog();
                // The data is posted to the fragment before show() is called, in the same order as
                // cases 6 and 9.
                DataIntent.post(fragment, wechatInfo);
                fragment.show(supportFragmentManager, "");
                return;
            }
            case 2:
                ((ImageSortActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 4: { //work image collator activity
                WorkImageCollatorActivity collatorActivity = (WorkImageCollatorActivity) this.owner;
                collatorActivity.addImages();
                collatorActivity.switchType(0);
                return;
            }
            case 5:
                ((CaptureActivity) this.owner).finish();
                return;
            case 6: {
                FragmentManager supportFragmentManager = ((PhotographerPosterActivity) this.owner).getSupportFragmentManager();
                // WechatCommitParcel gets this parcel and byte 1; case 9 builds the same object
                // with byte 2. That byte is the only difference between the two poster screens'
                // data.
                WechatCommitParcel wechatInfo = new WechatCommitParcel(this, Session.sSession.getUserInfo().admin_wx, new BeanImage(Session.sSession.getUserInfo().wx_qrcode_url), (byte) 1);
                BaseDialogFragment fragment = new UserInfoEditProfileWechatDialog();
                DataIntent.post(fragment, wechatInfo);
                fragment.show(supportFragmentManager, "");
                return;
            }
            case 7: {
                PhotographerPosterPreviewActivity preview = (PhotographerPosterPreviewActivity) this.owner;
                // Closes the poster screen referenced by the preview's parcel first, then the
                // preview itself, so neither remains on the back stack.
                preview.mParcel.outer.finish();
                preview.finish();
                return;
            }
            case 9: {
                FragmentManager supportFragmentManager = ((WorkPosterActivity) this.owner).getSupportFragmentManager();
                WechatCommitParcel wechatInfo = new WechatCommitParcel(this, Session.sSession.getUserInfo().admin_wx, new BeanImage(Session.sSession.getUserInfo().wx_qrcode_url), (byte) 2);
                BaseDialogFragment fragment = new UserInfoEditProfileWechatDialog();
                DataIntent.post(fragment, wechatInfo);
                fragment.show(supportFragmentManager, "");
                return;
            }
            case 10: {
                WorkPosterPreviewActivity preview = (WorkPosterPreviewActivity) this.owner;
                Activity posterActivity = preview.mParcel.outer;
                // RESULT_CANCELED is set on the poster screen before both screens are closed.
                posterActivity.setResult(Activity.RESULT_CANCELED);
                posterActivity.finish();
                preview.finish();
                return;
            }
            case 11: { // cancel application
                AccountCancelActivity cancelActivity = (AccountCancelActivity) this.owner;
                // The request takes no data. Its reply goes to a DomainActivity$1 built with byte
                // 1, and the cancel screen is passed for both of its first two arguments.
                API.ask(User.class).createUserCancelLog()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DomainActivity$1(cancelActivity, cancelActivity, (byte) 1));
                return;
            }
            case 13: {
                AccountLoginDevicesActivity accountLoginDevicesActivity = (AccountLoginDevicesActivity) this.owner;
                // Passes mCurrentDeviceId with true, in line with the message that every device
                // except the current one is logged out.
                accountLoginDevicesActivity.kickDevice(accountLoginDevicesActivity.mCurrentDeviceId, true);
                return;
            }
            case 16:
                ((TeamAccountCreateNewActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 17:
                ((TeamRoleEditActivity) ((FragmentManager$1) this.owner).this$0).finish();
                return;
            case 18: { // remove uploaded logo
                // owner is the channel dialog parcel, and getHost() must return the
                // CustomerChannelsEditActivity.
                CustomerChannelsEditActivity customerChannelsEditActivity = (CustomerChannelsEditActivity) ((KllActivityDialogParcel) this.owner).getHost();
                customerChannelsEditActivity.initDefaultImage();
                return;
            }
            case 20: {
                SharePosterAfterEditActivity sharePosterAfterEditActivity = (SharePosterAfterEditActivity) this.owner;
                sharePosterAfterEditActivity.doShare();
                return;
            }
            case 21: {
                Order order = API.ask(Order.class);
                HashMap<String, Object> params = new HashMap<>();
                // Worked example: for an order with id 42, the request holds order_id 42 and
                // screenshot_lock_state 0, which the message describes as unlocking back to
                // selection.
                params.put("order_id", ((OrderInfo) ((OrderBaseInfoHolder) this.owner).data).id);
                params.put("screenshot_lock_state", 0);
                order.modifyScreenshotLockState(params).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PwdSettingObserver(this, (byte) 1));
                return;
            }
            case 22: {
                OrderTipsAutoConfirmActivity noticeActivity = ((OrderTipsAutoConfirmActivity$1) this.owner).this$0;
                noticeActivity.saveNoticeDay(true);
                return;
            }
            case 23:
                MarketWebActivity.start(((ScoreCouponSelectorActivity$1) this.owner).activity, ParseQS.url("/market/coupon/list"));
                return;
            case 24: { // create new gift
                Context context = ((ScoreSpendObserver) this.owner).activity;
                context.startActivity(new Intent(context, ScoreGiftActivity.class));
                return;
            }
            case 25: {
                ScoreCustomerDetailActivity customerDetailActivity = (ScoreCustomerDetailActivity) this.owner;
                AboutUsTextEditorParcel phoneInfo = new AboutUsTextEditorParcel(customerDetailActivity, customerDetailActivity.mRecordInfo.phone);
                TextEditorActivity.start(customerDetailActivity, phoneInfo);
                return;
            }
            case 26: {
                ScoreGiftEditorActivity giftEditorActivity = (ScoreGiftEditorActivity) this.owner;
                // Only a prize with a non-zero id triggers deletePrize; with id 0 this case
                // returns without sending any request.
                if (giftEditorActivity.mPrizeInfo.id != 0) {
                    API.ask(Score.class)
                            .deletePrize(giftEditorActivity.mPrizeInfo.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ScoreGiftEditorActivity$5(giftEditorActivity, (byte) 0));
                    return;
                }
                return;
            }
            case 27: {
                User user = API.ask(User.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("onoff", Boolean.TRUE);
                user.setCustomerCenterOnOff(params).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DomainActivity$1((ScoreRulesEditorActivity) this.owner, this, (byte) 2));
                return;
            }
            case 28: {
                ScoreSpendActivity spendActivity = (ScoreSpendActivity) this.owner;
                Callback callback = spendActivity.mCallback;
                // mCallback may be null. The screen finishes either way, so with no callback the
                // checked item is simply not reported.
                if (callback != null) {
                    callback.run(spendActivity.mCurrentChecked);
                }
                spendActivity.finish();
                return;
            }
            case 29:
                ((SeriesEditorActivity) ((SeriesEditorActivity$2) this.owner).this$0).finish();
                return;
            default:
                return;
        }
    }
}
