/*
 * Supplies tab titles and the underline indicator to a MagicIndicator CommonNavigator for eight
 * screens, with one class shared by all of them. The constructor fixes classId and owner.
 * getCount, getTitleView and getIndicator each switch on that same classId and cast owner to the
 * screen type of that branch. A classId paired with the wrong owner type therefore fails with
 * ClassCastException on the first call. Counts come from the owner's title array or list, or from
 * fixed values, and every title gets a click listener tied to the owner and its own index.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.content.Context;
import android.graphics.Color;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.indicator.title.CommonBadgeNumberPagerTitleView;
import com.selmetia.selmetia.common.view.indicator.title.CommonBlackRadiusTitleView;
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity;
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity;
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity;
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeSeriesFragment;
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeWorkFragment;
import com.selmetia.selmetia.pages.marketing.MarketingActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialogLambda5;
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity;

import component.utilities.android.DisplayUtils;

import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class IndicatorNavigatorAdapter extends CommonNavigatorAdapter {
    // Selects which screen's tabs this adapter builds; owner is that screen.
    public final byte classId;
    public final Object owner;

    public IndicatorNavigatorAdapter(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    /**
     * The library asks for titles at indices 0 to this count minus one. Cases 1 and 2 are fixed at
     * 3 and 2, so the title sources used for those screens in getTitleView must cover at least
     * that many indices.
     */
    @Override
    public final int getCount() {
        switch (classId) {
            case 0:
                return ((ScoreCustomerDetailActivity) owner).mTitles.length;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return ((GroupBuyManageActivity) owner).titles.length;
            case 4:
                return ((HomeSeriesFragment) owner).getTitles().size();
            case 5:
                return ((HomeWorkFragment) owner).getTitles().size();
            case 6:
                return ((MarketingActivity) owner).titles.length;
            default:
                // Pages are counted from pageFragments, but the titles come from indicatorTitles.
                // indicatorTitles must therefore hold at least pageFragments.size() entries, or
                // get(index) in getTitleView fails.
                return ((GroupBuyDetailsActivity) owner).pageFragments.size();
        }
    }

    /**
     * Builds one title view per index, and each click listener captures that index. The branches
     * differ in view class, colors, text size and padding.
     */
    @Override
    public final IPagerTitleView getTitleView(Context context, int index) {
        switch (classId) {
            case 0: {
                ScoreCustomerDetailActivity activity = (ScoreCustomerDetailActivity) owner;
                CommonBlackRadiusTitleView simplePagerTitleView = new CommonBlackRadiusTitleView(activity, (byte) 1);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Each title takes half of DisplayUtils.width, so the two entries of mTitles
                // together span that full width.
                simplePagerTitleView.setWidth(DisplayUtils.width / 2);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15), 0);
                simplePagerTitleView.setText(activity.mTitles[index]);
                // A click moves the owner's pager straight to this tab; for example, index 1 shows
                // the second page.
                simplePagerTitleView.setOnClickListener(v -> activity.mVpRecord.setCurrentItem(index));
                return simplePagerTitleView;
            }
            case 1: {
                CommonBlackRadiusTitleView view = new CommonBlackRadiusTitleView(context, (byte) 1);
                view.setNormalColor(Color.parseColor("#aaaaaa"));
                view.setSelectedColor(Color.parseColor("#333333"));
                view.setTextSize(16.0F);
                CustomerDetailsActivity activity = (CustomerDetailsActivity) owner;
                view.setPadding(DisplayUtils.dp2px(15.0F), 0, DisplayUtils.dp2px(15.0F), 0);
                // Labels are fixed by position. Indices 0, 1 and 2 get the three literal labels,
                // and any other index gets an empty string, which getCount's fixed 3 keeps out of
                // reach.
                view.setText(index != 0
                        ? index != 1 ? index != 2 ? "" : "会员/线下储值"
                        : "历史订单" : "客户信息");
                // The shared listener class is built from the activity, the index and a code that
                // differs per branch (4, 6, 8, 9, 10, 13 and 19).
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(activity, index, (byte) 4));
                return view;
            }
            case 2: {
                // requireNonNull throws NullPointerException right here if the context is null,
                // rather than failing later inside the view.
                CommonBadgeNumberPagerTitleView view = new CommonBadgeNumberPagerTitleView(Objects.requireNonNull(context));
                CustomerManagementActivity activity = (CustomerManagementActivity) owner;
                // Each entry of indicatorTitles is cast to the view's DATA type, so the list must
                // hold only such entries; the default branch relies on the same rule.
                view.setData((CommonBadgeNumberPagerTitleView.DATA) activity.indicatorTitles.get(index));
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(activity, index, (byte) 6));
                return view;
            }
            case 3: {
                SimplePagerTitleView view = new SimplePagerTitleView(context);
                GroupBuyManageActivity activity = (GroupBuyManageActivity) owner;
                view.setText(activity.titles[index]);
                view.setTextSize(12.0F);
                // Both title colors are resolved from resources through the owner activity rather
                // than given as literals.
                view.setNormalColor(activity.getColor(R.color.textContentSecondary));
                view.setSelectedColor(activity.getColor(R.color.colorPrimary));
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(activity, index, (byte) 8));
                return view;
            }
            case 4: {
                CommonBlackRadiusTitleView view = new CommonBlackRadiusTitleView(context, (byte) 1);
                view.setPadding(DisplayUtils.dp2px(11.0F), DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(11.0F),
                        DisplayUtils.dp2px(8.0F));
                // Colors are packed ARGB ints written as negative literals, and case 5 uses the
                // same pair.
                view.setNormalColor(-6710887);
                view.setSelectedColor(-13421773);
                HomeSeriesFragment fragment = (HomeSeriesFragment) owner;
                // Each element of getTitles() is cast to CharSequence, so every title entry must
                // be one.
                view.setText((CharSequence) fragment.getTitles().get(index));
                view.setTextSize(12.0F);
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(fragment, index, (byte) 9));
                return view;
            }
            case 5: {
                CommonBlackRadiusTitleView view = new CommonBlackRadiusTitleView(context, (byte) 1);
                view.setPadding(DisplayUtils.dp2px(11.0F), DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(11.0F),
                        DisplayUtils.dp2px(8.0F));
                view.setNormalColor(-6710887);
                view.setSelectedColor(-13421773);
                HomeWorkFragment fragment = (HomeWorkFragment) owner;
                view.setText((CharSequence) fragment.getTitles().get(index));
                view.setTextSize(12.0F);
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(fragment, index, (byte) 10));
                return view;
            }
            case 6: {
                CommonBlackRadiusTitleView view = new CommonBlackRadiusTitleView(context, (byte) 1);
                view.setTextSize(13.0F);
                MarketingActivity activity = (MarketingActivity) owner;
                view.setText(activity.titles[index]);
                view.setNormalColor(activity.getColor(R.color.Grey900));
                view.setSelectedColor(activity.getColor(R.color.colorPrimary));
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(activity, index, (byte) 13));
                return view;
            }
            default: {
                // This branch sets only the selected title color.
                CommonBadgeNumberPagerTitleView view = new CommonBadgeNumberPagerTitleView(context);
                view.setTitleSelectedColor(context.getColor(R.color.colorMainLinkTextColor));
                GroupBuyDetailsActivity activity = (GroupBuyDetailsActivity) owner;
                view.setData((CommonBadgeNumberPagerTitleView.DATA) activity.indicatorTitles.get(index));
                view.setOnClickListener(new OrderQRCodeShareDialogLambda5(activity, index, (byte) 19));
                return view;
            }
        }
    }

    /**
     * Builds the line drawn under the selected title, configured separately for each screen.
     */
    @Override
    public final IPagerIndicator getIndicator(Context context) {
        switch (classId) {
            case 0: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(((ScoreCustomerDetailActivity) owner).color(R.color.colorPrimary));
                indicator.setRoundRadius(180);
                indicator.setLineWidth(DisplayUtils.dp2px(3));
                // Mode 2 is LinePagerIndicator's exact-width mode, so the 3 dp line width above is
                // used as given instead of following the title width.
                indicator.setMode(2);
                return indicator;
            }
            case 1: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(((CustomerDetailsActivity) owner).color(R.color.colorPrimary));
                indicator.setRoundRadius(180.0F);
                indicator.setLineWidth(DisplayUtils.dp2px(3.0F));
                indicator.setMode(2);
                return indicator;
            }
            // This screen gets no indicator: the navigator receives null and draws nothing under
            // the titles.
            case 2:
                return null;
            case 3: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(((GroupBuyManageActivity) owner).getColor(R.color.colorPrimary));
                // The line height here is 2 raw pixels and does not go through dp2px as it does in
                // the other branches.
                indicator.setLineHeight(2.0F);
                return indicator;
            }
            // Cases 4 and 5 share one indicator: a 12 dp by 1 dp line in exact-width mode with a
            // fixed ARGB color.
            case 4:
            case 5: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DisplayUtils.dp2px(1.0F));
                indicator.setLineWidth(DisplayUtils.dp2px(12.0F));
                indicator.setColors(-14606047);
                indicator.setMode(2);
                return indicator;
            }
            case 6: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(((MarketingActivity) owner).getColor(R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(1.0F));
                indicator.setYOffset(DisplayUtils.dp2px(8.0F));
                // Mode 1 is wrap-content, so the line follows the width of the title text, and the
                // 8 dp Y offset lifts it off the bottom edge.
                indicator.setMode(1);
                return indicator;
            }
            default: {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DisplayUtils.dp2px(2.0F));
                indicator.setColors(context.getColor(R.color.colorMainLinkTextColor));
                indicator.setMode(1);
                return indicator;
            }
        }
    }
}
