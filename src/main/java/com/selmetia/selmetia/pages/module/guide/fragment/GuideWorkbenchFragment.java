/*
 * Shows one page of a three-page workbench guide, chosen by an index passed in the fragment
 * arguments. onCreateView finds the views and attaches the button listener. onViewCreated then
 * reads the index and fills in the title, the image, the body text with tappable links, and the
 * button label. The page 1 text and its branches depend on the VIP level and domain state in
 * Session.sSession's user info. Links in the body become ClickSpan instances, which log the tap
 * and then open the mini program or a web view. Page 3 links are gated on VIP status and on the
 * WeChat binding.
 */
package com.selmetia.selmetia.pages.module.guide.fragment;

import kotlin.Unit;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.EventTracker;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.builtin.user.ext.VipLevel;
import com.selmetia.selmetia.view.PBTextView;

import io.socket.parseqs.ParseQS;

/**
 * The index stored under the "index" argument must be 0, 1 or 2, because it selects entries in the
 * per-page arrays.
 */
public class GuideWorkbenchFragment extends Fragment {

    /**
     * Set in onViewCreated, then read later by the button listener and by ClickSpan. A value
     * outside 0..2 throws ArrayIndexOutOfBoundsException when the title is set.
     */
    public int mIndex;
    /**
     * These two arrays run in parallel and are indexed by page, so they must keep the same order
     * and length.
     */
    public final String[] mTitles = {"我的小程序", "独立域名网站", "关联公众号"};
    public final int[] mImgIds = {R.drawable.img_workbench_guide_0, R.drawable.img_workbench_guide_1, R.drawable.img_workbench_guide_2};

    public PBTextView mTvOption;
    public TextView mTvContent;
    public TextView mTvTitle;
    public ImageView mIvImg;

    /**
     * onViewCreated reads the index back under the same key "index", so the fragment should be
     * created through this method.
     */
    public static GuideWorkbenchFragment newInstance(int index) {
        Bundle args = new Bundle();
        GuideWorkbenchFragment fragment = new GuideWorkbenchFragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public static String aTagFormat(String url, String value) {
        return "<a href='" + url + "'>" + value + "</a>";
    }

    /**
     * Parses the HTML and records its URLSpans. It then copies the text into a builder and clears
     * every span there. Finally it adds a ClickSpan and an accent color over each recorded link
     * range.
     */
    public final SpannableStringBuilder convert2Spanned(String text) {
        Spanned spanned = Html.fromHtml(text);
        URLSpan[] urlSpans = spanned.getSpans(0, text.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // Removing the default URLSpans means a tap goes only to ClickSpan. It also drops any
        // other HTML styling.
        spannableStringBuilder.clearSpans();
        // replace the html links with in-app click handling and the accent color
        for (URLSpan urlSpan : urlSpans) {
            // The span positions come from the parsed text, and they still match because the
            // builder holds the same characters.
            spannableStringBuilder.setSpan(new ClickSpan(this, urlSpan.getURL()), spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#008489")), spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workbench_guide, container, false);
        mTvOption = v.findViewById(R.id.tv_option);
        mTvContent = v.findViewById(R.id.tv_content);
        mTvTitle = v.findViewById(R.id.tv_title);
        mIvImg = v.findViewById(R.id.iv_img);

        // mIndex is read when the button is clicked, and by then onViewCreated has set it. The
        // page 1 action does not depend on the VIP level or domain state, even though the label
        // does.
        mTvOption.setOnClickListener(v1 -> {
            if (mIndex == 0) {
                BuiltinUserWechatAppTool.smartOpenBySetting(requireActivity(), isLite -> {
                    // No page is named, so the mini program opens at its home page.
                    return null;
                });
            } else if (mIndex == 1) {
                WebViewActivity.start(getActivity(), UserInfoExtKt.homepageDomain(Session.sSession.getUserInfo()));
            } else if (mIndex == 2) {
                WebViewActivity.start(getActivity(), ParseQS.url("/vip/v2/wechatApp/connect"));
            }
        });
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the key is absent, getInt returns 0.
        mIndex = getArguments().getInt("index");
        mTvTitle.setText(mTitles[mIndex]);
        mIvImg.setImageResource(mImgIds[mIndex]);
        // Without a LinkMovementMethod, the ClickSpans would never receive taps.
        mTvContent.setMovementMethod(new LinkMovementMethod());
        SpannableStringBuilder spanned = null;
        if (mIndex == 0) {
            spanned = convert2Spanned("您可以使用小程序分享给客户，方便他们查看作品及预约。" + "点击查看" + aTagFormat("pb://open_mini", "预览效果"));
        } else if (mIndex == 1) {
            String homepageDomain = UserInfoExtKt.homepageDomain(Session.sSession.getUserInfo());
            VipLevel vipLevel = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo());
            // Both None and HighClass68 count as lacking a yearly VIP. These users get a preview
            // address built from their uuid instead of the homepage domain.
            if (vipLevel == VipLevel.None || vipLevel == VipLevel.HighClass68) {
                String tempDomain = "https://home_40" + Session.sSession.getUserInfo().uuid + "18.studio.example/";
                spanned = convert2Spanned("抱歉，您尚未开通年VIP，开通之后即可获得独立域名，您可以暂时打开以下网址用于预览:\n" + aTagFormat(tempDomain, tempDomain));
            } else {
                // A domain_setting_state of 0 means no domain is set, 1 means setup is in
                // progress, and any other value means the domain is set up.
                if (Session.sSession.getUserInfo().tb_user_homepage_appends.domain_setting_state == 0) {
                    // This URL is opened through WebViewActivity.start when the link is
                    // tapped.
                    spanned = convert2Spanned("您尚未设置" + aTagFormat(ParseQS.url("/vip/v2/checkDomain"), "独立域名") + "，请点击前往设置域名\n" + aTagFormat(homepageDomain, homepageDomain));
                } else if (Session.sSession.getUserInfo().tb_user_homepage_appends.domain_setting_state == 1) {
                    spanned = convert2Spanned("域名配置中，可先预览二级域名\n" + aTagFormat(homepageDomain, homepageDomain));
                } else {
                    spanned = convert2Spanned("您已开通独立域名，可在微信、微博或任何地方使用你的网址进行宣传\n" + aTagFormat(homepageDomain, homepageDomain));
                }
            }
        } else if (mIndex == 2) {
            // Both links lead to the same connect URL, so they behave the same when tapped.
            spanned = convert2Spanned("您可以为您的公众号分别设置" + aTagFormat(ParseQS.url("/vip/v2/wechatApp/connect"), "公众号菜单") + "，" + "或设置" + aTagFormat(ParseQS.url("/vip/v2/wechatApp/connect"), "公众号推送") + "，方便客户预约和查看订单");
        }
        mTvContent.setText(spanned);

        // The label follows the body text branches, except that state 1 and every later state both
        // get "查看网站".
        String option = "";
        if (mIndex == 0) {
            option = "查看小程序";
        } else if (mIndex == 1) {
            VipLevel vipLevel = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo());
            if (vipLevel == VipLevel.None || vipLevel == VipLevel.HighClass68) {
                option = "开通年VIP";
            } else {
                if (Session.sSession.getUserInfo().tb_user_homepage_appends.domain_setting_state == 0) {
                    option = "设置域名";
                } else {
                    option = "查看网站";
                }
            }
        } else if (mIndex == 2) {
            option = "设置公众号菜单";
        }
        mTvOption.setText(option);
    }

    /**
     * A static nested class holding an explicit fragment reference, so it reads the fragment's
     * current mIndex at click time.
     */
    public static final class ClickSpan extends ClickableSpan {
        public final GuideWorkbenchFragment guideFragment;
        public final String mUrl;

        public ClickSpan(GuideWorkbenchFragment fragment, String url) {
            guideFragment = fragment;
            mUrl = url;
        }

        @Override
        public final void onClick(View v) {
            // The logged page number is 1-based: mIndex 0 is logged as page 1.
            EventTracker.commit(String.format("【工作台引导】第%d页，打开链接%s", guideFragment.mIndex + 1, mUrl));
            // This marker comes from the page 1 text and is not a web address, so it opens the
            // mini program directly.
            if (mUrl.startsWith("pb://open_mini")) {
                BuiltinUserWechatAppTool.smartOpenBySetting(guideFragment.requireActivity(), isLite -> {
                    // No page is named, so the mini program opens at its home page.
                    return null;
                });
            } else {
                // Only page 3 links go through the VIP and WeChat-binding checks.
                if (guideFragment.mIndex == 2) {
                    // When requireVip returns false, the link is not opened.
                    if (!BundleCompat.requireVip(guideFragment.requireContext(), guideFragment.getChildFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                        return;
                    }
                    // no WeChat binding yet: ask the user first instead of opening the link
                    if (Session.sSession.getUserInfo().tb_user_homepage_appends.wx_bind_time.isEmpty()) {
                        CommonDialog.Builder builder = new CommonDialog.Builder();
                        builder.setContent("尚未绑定微信，是否继续打开？");
                        // The callback must return Unit.INSTANCE because it is a Kotlin function
                        // type returning Unit.
                        builder.setOnConfirm(() -> {
                            WebViewActivity.start(guideFragment.getActivity(), mUrl);
                            return Unit.INSTANCE;
                        });
                        CommonDialog.show(guideFragment.getChildFragmentManager(), builder.build());
                        // The return stops the link from opening now, so it opens only after the
                        // user confirms.
                        return;
                    }
                }
                // This is reached by links on pages 1 and 2, and by page 3 links once both checks
                // pass.
                WebViewActivity.start(guideFragment.getActivity(), mUrl);
            }
        }
    }
}
