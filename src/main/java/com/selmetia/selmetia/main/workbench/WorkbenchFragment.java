/*
 * Workbench tab showing the user's avatar, name, VIP label, wallet balance, counts and a grid of
 * feature entries, each opening another screen when tapped. initContent fills the header from the
 * cached PBApplication.user(), and each lazy resume refreshes it from the Dashboard workbench
 * request on the main thread. That response also sets badges on the series, marketing, album and
 * evaluate entries and records in mRedDotRead whether each is read. Clicks clear the tapped view's
 * badge and save the seen marketing and album markers to Preferences. Once every mRedDotRead slot
 * is true, the WORK guide dot is switched off through MainActivity.
 */
package com.selmetia.selmetia.main.workbench;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api2.Dashboard;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.base.PBLazyFragment;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.guide.OrderGuideFragment;
import com.selmetia.selmetia.main.guide.WorkGuideFragment;
import com.selmetia.selmetia.main.start.MainActivity;
import com.selmetia.selmetia.main.workbench.customer.CustomerManageActivity;
import com.selmetia.selmetia.main.workbench.order.OrderCenterActivity;
import com.selmetia.selmetia.main.workbench.schedule.ScheduleActivity;
import com.selmetia.selmetia.main.workbench.series.SeriesActivity;
import com.selmetia.selmetia.main.workbench.user.EditUserDetailsActivity;
import com.selmetia.selmetia.main.workbench.wallet.WalletActivity;
import com.selmetia.selmetia.main.workbench.work.WorkManageActivity;
import com.selmetia.selmetia.ui.activity.EvaluateActivity;
import com.selmetia.selmetia.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.util.Badge;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.selmetia.selmetia.utils.Preferences;
import com.selmetia.selmetia.utils.Switchs;
import com.selmetia.selmetia.utils.Views;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

@PBLazyFragment.Configuration(
        contentLayout = R.layout.main_workbench
)
public class WorkbenchFragment extends PBLazyFragment {

    /**
     * Bound from R.layout.main_workbench by ButterKnife; initContent and the dashboard callback
     * write into these views.
     */
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_user_background)
    ImageView mIvUserBackground;
    @BindView(R.id.tv_user_vip)
    TextView mTvUserVip;
    @BindView(R.id.tv_wallet_balance)
    TextView mTvWalletBalance;
    @BindView(R.id.layout_wallet)
    RelativeLayout mLayoutWallet;
    @BindView(R.id.tv_number_order)
    PBTextView mTvNumberOrder;
    @BindView(R.id.tv_number_work)
    PBTextView mTvNumberWork;
    @BindView(R.id.tv_number_user)
    PBTextView mTvNumberUser;
    @BindView(R.id.tv_workbench_work)
    PBTextView mTvWorkbenchWork;
    @BindView(R.id.tv_workbench_series)
    PBTextView mTvWorkbenchSeries;
    @BindView(R.id.tv_workbench_order)
    PBTextView mTvWorkbenchOrder;
    @BindView(R.id.tv_workbench_album)
    PBTextView mTvWorkbenchAlbum;
    @BindView(R.id.tv_workbench_marketing)
    PBTextView mTvWorkbenchMarketing;
    @BindView(R.id.tv_workbench_customer)
    PBTextView mTvWorkbenchCustomer;
    @BindView(R.id.tv_workbench_schedule)
    PBTextView mTvWorkbenchSchedule;
    @BindView(R.id.tv_user_info)
    PBTextView mTvUserInfo;
    @BindView(R.id.iv_user_avatar)
    AvatarImageView mIvUserAvatar;
    @BindView(R.id.tv_workbench_evaluate)
    PBTextView mTvWorkbenchEvaluate;

    // Read state of the workbench entries; the guide red dot hides once all are read
    private boolean[] mRedDotRead;

    /**
     * Passed to filter() on each dashboard request and kept for the fragment's lifetime. Its
     * getData() is read back in onViewClicked to save the latest is_album_new and is_market_new
     * values.
     */
    private DepthEqualsFilter<Dashboard.Workbench> mDashboardFilter = new DepthEqualsFilter<>();


    /**
     * Returns the tab's fixed label instead of the default object description.
     */
    @Override
    public String toString() {
        return "工作台";
    }

    @Override
    public void initContent(View contentView) {
        // Only indices 2, 4, 5 and 7 (series, album, marketing, evaluate) are ever set false, and
        // only by the dashboard callback. Because every slot starts true, a click before the first
        // response already counts everything as read.
        mRedDotRead = new boolean[] {
                true, true, true, true,
                true, true, true, true
        };
        loadAvatarImage(mIvUserAvatar,
                PBApplication.user().user_name,
                PBApplication.user().is_v == 1,
                PBApplication.user().avatar_url);
        Views.setTextOrDefault(mTvUserName, PBApplication.user().user_name, "未填写昵称");
        loadUserAvatarBlurBackground(PBApplication.user().avatar_url);
        // is_v must equal 1 for vip_type to be used; any other value shows the not-opened label
        // whatever vip_type holds. onSuccess repeats this logic, so keep the two in step.
        if (PBApplication.user().is_v == 1) {
            mTvUserVip.setText(Switchs.get(PBApplication.user().vip_type, "未开通VIP",
                    new String[] {"未开通VIP", "标准VIP", "高级VIP"}));
        } else {
            mTvUserVip.setText("未开通VIP");
        }
    }

    /**
     * A null or empty url shows the bundled bg_workbench image; otherwise Glide loads the url with
     * a fixed blur query appended.
     */
    private void loadUserAvatarBlurBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            mIvUserBackground.setImageResource(R.drawable.bg_workbench);
        } else {
            // The placeholder is set only while the view has no drawable yet. Later reloads
            // therefore cross-fade from the current image instead of flashing back to the default
            // background.
            if (mIvUserBackground.getDrawable() == null) {
                Glide.with(mIvUserBackground)
                        .load(String.format("%s?imageMogr2/blur/48x48", url))
                        .placeholder(R.drawable.bg_workbench)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mIvUserBackground);
            } else {
                Glide.with(mIvUserBackground)
                        .load(String.format("%s?imageMogr2/blur/48x48", url))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mIvUserBackground);
            }
        }
    }

    @Override
    protected void onLazyResume() {
        // Runs on every lazy resume. Results pass through mDashboardFilter and are delivered on
        // the main thread, because onSuccess touches views.
        API.ask(Dashboard.class)
                .workbench()
                .filter(mDashboardFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PBFragment.FragmentConsumer<Dashboard.Workbench>() {

                    @Override
                    public void onSuccess(Dashboard.Workbench workbench) {
                        loadAvatarImage(mIvUserAvatar, workbench.user_name, workbench.is_v == 1, workbench.avatar_url);
                        Views.setTextOrDefault(mTvUserName, workbench.user_name, "未填写昵称");
                        loadUserAvatarBlurBackground(workbench.avatar_url);
                        if (workbench.is_v == 1) {
                            mTvUserVip.setText(Switchs.get(workbench.vip_type, "未开通VIP",
                                    new String[] {"未开通VIP", "标准VIP", "高级VIP"}));
                        } else {
                            mTvUserVip.setText("未开通VIP");
                        }
                        // money_amount goes through Float.valueOf and is printed with two
                        // decimals, e.g. 12.5 becomes 12.50.
                        mTvWalletBalance.setText(String.format("%.2f", Float.valueOf(workbench.money_amount)));
                        mTvNumberOrder.setText(String.valueOf(workbench.order_count));
                        mTvNumberWork.setText(String.valueOf(workbench.work_count));
                        // Counts above 10000 are shown in thousands with one decimal: 12345 /
                        // 1000f = 12.345, printed as 12.3k. Exactly 10000 stays as 10000.
                        mTvNumberUser.setText(workbench.potential_customer_count > 10000 ?
                                    String.format("%.1fk", workbench.potential_customer_count / 1000f) :
                                    String.valueOf(workbench.potential_customer_count));
                        // Sets the default badge margins of -3dp and 3dp before any badge below is
                        // shown.
                        Badge.defaultMargin(DisplayUtils.dp2px(-3.0F), DisplayUtils.dp2px(3.0F));
                        // Each slot stores the negation of Badge.show's result; the series badge
                        // is requested only when series_count is 0.
                        mRedDotRead[2] = !Badge.show(mTvWorkbenchSeries, workbench.series_count == 0);
                        // The marketing NEW badge is requested when is_market_new differs from the
                        // value saved under mTvWorkbenchMarketing. Tapping the entry saves the
                        // current value, so the badge comes back only when the server sends a
                        // different one.
                        mRedDotRead[5] = !
                                Badge.show(mTvWorkbenchMarketing, "NEW", !workbench.is_market_new.equals(Preferences.get(mTvWorkbenchMarketing, "")));
                        // If is_album_new matches the saved value, the album badge shows
                        // album_count; otherwise a NEW badge is forced. Tapping the entry saves
                        // the value, so the count badge takes over on the next response.
                        mRedDotRead[4] = workbench.is_album_new.equals(Preferences.get(mTvWorkbenchAlbum, "")) ?
                                !Badge.show(mTvWorkbenchAlbum, workbench.album_count) :
                                !Badge.show(mTvWorkbenchAlbum, "NEW", true);
                        // The evaluate badge shows user_evaluation_count; tapping the entry sets
                        // slot 7 true regardless of the next response.
                        mRedDotRead[7] = !Badge.show(mTvWorkbenchEvaluate, workbench.user_evaluation_count);
                    }

                });
    }

    /**
     * One handler serves every clickable view. Each case logs statistics or a user action and
     * opens its screen, then the shared tail clears the tapped view's badge and re-checks the red
     * dot.
     */
    @OnClick({
            R.id.iv_user_avatar,
            R.id.tv_user_info,
            R.id.tv_user_vip,
            R.id.layout_wallet,
            R.id.tv_number_order,
            R.id.tv_number_work,
            R.id.tv_number_user,
            R.id.tv_workbench_work,
            R.id.tv_workbench_series,
            R.id.tv_workbench_order,
            R.id.tv_workbench_album,
            R.id.tv_workbench_marketing,
            R.id.tv_workbench_customer,
            R.id.tv_workbench_schedule,
            R.id.tv_workbench_evaluate
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                statistics().click("头像");
                EditUserDetailsActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击头像");
                break;
            case R.id.tv_user_info:
                statistics().click("编辑");
                EditUserDetailsActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击编辑");
                break;
            case R.id.tv_user_vip:
                statistics().click("VIP");
                MyVipActivity.start(getContext(),"https://inner.app.example/vip/v2/center?"+ MyApplication.getWebUrlEnd()
                        ,PBApplication.user().is_v);
                GetUserActionUtil.getUserAction("【工作台】开通VIP");
                break;
            case R.id.layout_wallet:
                statistics().click("当前余额");
                WalletActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击当前余额");
                break;
            // The two count views open guide dialogs in the child fragment manager instead of a
            // new screen.
            case R.id.tv_number_work:
                GetUserActionUtil.getUserAction("工作台-客片传播小技巧");
                WorkGuideFragment.show(getChildFragmentManager());
                break;
            case R.id.tv_number_order:
                UserAction.add("工作台-如何获得订单");
                OrderGuideFragment.show(getChildFragmentManager());
                break;
            case R.id.tv_number_user:
                statistics().click("统计");
                GetUserActionUtil.getUserAction("【工作台】点击统计分析");
                WebViewActivity.start(mActivity,"统计分析","https://inner.app.example/statistics/photographer/" +  PBApplication.user().id + "?"+ MyApplication.getWebUrlEnd(), false);
                break;
            case R.id.tv_workbench_schedule:
                statistics().click("档期");
                ScheduleActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击档期管理");
                break;
            case R.id.tv_workbench_work:
                statistics().click("客片");
                WorkManageActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击作品管理");
                break;
            case R.id.tv_workbench_series:
                statistics().click("套系");
                SeriesActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击套系管理");
                break;
            case R.id.tv_workbench_order:
                statistics().click("订单");
                OrderCenterActivity.start(mActivity);
                UserAction.add("【工作台】点击订单中心");
                break;
            case R.id.tv_workbench_album:
                // Marks slot 4 read first, so hideRedDotIfAllRead at the end sees it even when the
                // Preferences save below is skipped.
                mRedDotRead[4] = true;
                statistics().click("相册印刷");
                PrintPicActivity.start(getContext());
                GetUserActionUtil.getUserAction("【工作台】点击相册印刷");
                // With no dashboard data held yet, nothing is saved, and the NEW badge can
                // reappear on the next response.
                if(mDashboardFilter.getData() != null){
                    Preferences.save(mTvWorkbenchAlbum, mDashboardFilter.getData().is_album_new);
                }
                break;
            case R.id.tv_workbench_marketing:
                mRedDotRead[5] = true;
                statistics().click("营销中心");
                MarketWebActivity.start(mActivity,"https://inner.app.example/market/index?"+ MyApplication.getWebUrlEnd());
                GetUserActionUtil.getUserAction("【工作台】营销中心");
                if(mDashboardFilter.getData() != null) {
                    Preferences.save(mTvWorkbenchMarketing, mDashboardFilter.getData().is_market_new);
                }
                break;
            case R.id.tv_workbench_customer:
                statistics().click("客户管理");
                CustomerManageActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】点击客户管理");
                break;
            case R.id.tv_workbench_evaluate:
                mRedDotRead[7] = true;
                statistics().click("评价");
                EvaluateActivity.start(mActivity);
                GetUserActionUtil.getUserAction("【工作台】评价");
                break;
        }
        // Runs for every clicked id, including views that never had a badge.
        Badge.clear(view);
        hideRedDotIfAllRead();
    }

    /**
     * Returns at the first unread slot. When all slots are true, it saves the WORK guide as hidden
     * and asks the host to refresh its red point, which requires the hosting activity to be a
     * MainActivity because the cast fails otherwise.
     */
    private void hideRedDotIfAllRead() {
        for (boolean opRead : mRedDotRead) {
            if (!opRead) return;
        }
        GuidePreferences.setShow(getActivity(), "WORK", false, -1);
        ((MainActivity) getActivity()).getRedPoint();
    }

}
