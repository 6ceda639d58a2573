/*
 * Shows details of the viewer's own work by extending the shared work details screen. It fills the
 * owner's floating bar with play, statistics and evaluation-count controls, adds gift and
 * promotion buttons to the toolbar, and appends a WeChat QR-code card to the list. Promotion state
 * is requested in onCreate and again in every onResume. A stored response triggers
 * invalidateOptionsMenu, so onCreateOptionsMenu rebuilds the buttons from mShootPromotionExists.
 * Each toolbar icon is a dark/light pair whose alphas updateToolbarStyle cross-fades, and clicks
 * go through onOptionsItemSelected or onClick, which hand unknown ids to the parent.
 */
package com.selmetia.selmetia.main.workbench.work;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Evaluation;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.api.p.ShootPromotion;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.dialog.TipsDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.AvatarImageView;

import java.util.List;

/**
 * 我的作品详情界面, 仅对应我的作品
 */
public class WorkDetailsMineActivity extends WorkDetailsActivity {

    /**
     * Evaluation count label, assigned in onFloatActionCreated; onLoadEvaluationCompile writes to
     * it without a null check, so that callback depends on the float bar having been created
     * first.
     */
    private TextView mTvEvaluation;

    /**
     * Promotion icon pair stacked in one toolbar option view; both stay null until a promotion
     * result exists and the menu has been built, which is why updateToolbarStyle checks them.
     */
    private ImageView mToolbarPromotionDark;
    private ImageView mToolbarPromotionLight;
    /**
     * Latest promotion response, null until the first request succeeds; whether it is null decides
     * whether the promotion button is added at all.
     */
    private ShootPromotion.ShootPromotionExists mShootPromotionExists;

    /**
     * Gift icon pair, created whenever mWorkDetails is non-null while the menu is built.
     */
    private ImageView mToolbarGiftDark;
    private ImageView mToolbarGiftLight;

    @Override
    public int obtainLayoutForFloatAction() {
        return R.layout.work_details_float_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because onResume also requests, a first start sends this request twice; the callback's
        // guard decides which result is kept.
        requestShootPromotion();
    }

    @Override
    public void onFloatActionCreated() {
        AvatarImageView iconAvatar = (AvatarImageView) findViewById(R.id.iv_author_avatar);
        ImageLoader.avatar(iconAvatar, mWorkDetails.author.avatar_url, mWorkDetails.author.user_name);
        // Only is_v equal to 1 marks the avatar as VIP; any other value clears it.
        iconAvatar.setVip(1 == mWorkDetails.author.is_v);

        TextView tvName = (TextView) findViewById(R.id.tv_author_name);
        tvName.setText(mWorkDetails.author.user_name);

        // Play and statistics taps are handled by this activity's onClick.
        findViewById(R.id.tv_play).setOnClickListener(this);
        findViewById(R.id.tv_statistics).setOnClickListener(this);

        mTvEvaluation = (TextView) findViewById(R.id.tv_evaluation);
        mTvEvaluation.setOnClickListener(this);
    }

    @Override
    protected void onLoadEvaluationCompile(List<Evaluation.Work> list) {
        // A null or empty list clears the label instead of showing 0; above 99 the count is
        // capped, e.g. 150 items show "99+" while 42 show "42".
        if (null == list || list.isEmpty()) {
            mTvEvaluation.setText("");
        } else {
            if (list.size() > 99) {
                mTvEvaluation.setText("99+");
            } else {
                mTvEvaluation.setText(String.valueOf(list.size()));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Toolbar buttons are added only once work details exist; the promotion callback's
        // invalidateOptionsMenu runs this method again.
        if (null != mWorkDetails) {

            View v = menu.addView(R.layout.work_details_toolbar_option);
            // This id is the value onOptionsItemSelected switches on, so it must match the case
            // labels there.
            v.setId(R.id.toolbar_gift);

            mToolbarGiftDark = (ImageView) v.findViewById(R.id.iv_dark);
            mToolbarGiftLight = (ImageView) v.findViewById(R.id.iv_light);

            // When show_gift is 1, both variants use the primary icon, so the fade shows no
            // visible change; otherwise distinct dark and light icons are used.
            if (1 == mWorkDetails.show_gift) {
                if (mWorkDetails.unread_gift_count > 0) {
                }
                mToolbarGiftDark.setImageResource(R.drawable.icon_gift_primery);
                mToolbarGiftLight.setImageResource(R.drawable.icon_gift_primery);
            } else {
                mToolbarGiftDark.setImageResource(R.drawable.icon_gift_dark);
                mToolbarGiftLight.setImageResource(R.drawable.icon_gift_light);
            }

            // The promotion button appears only after a response has been stored.
            if (null != mShootPromotionExists) {
                v = menu.addView(R.layout.work_details_toolbar_option);
                v.setId(R.id.toolbar_promotion);

                mToolbarPromotionDark = (ImageView) v.findViewById(R.id.iv_dark);
                mToolbarPromotionLight = (ImageView) v.findViewById(R.id.iv_light);

                if (mShootPromotionExists.has_shoot_promotion) {
                    mToolbarPromotionDark.setImageResource(R.drawable.icon_promotion_primery);
                    mToolbarPromotionLight.setImageResource(R.drawable.icon_promotion_primery);
                } else {
                    mToolbarPromotionDark.setImageResource(R.drawable.icon_promotion_dark);
                    mToolbarPromotionLight.setImageResource(R.drawable.icon_promotion_light);
                }
            }

            // Re-applies the last toolbar fraction so the icon views created above get their
            // alphas right away instead of waiting for the next scroll.
            updateToolbarStyle(mLastFraction + Float.MIN_VALUE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestShootPromotion();
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {

            // This item is added only when mShootPromotionExists is non-null, which the
            // dereferences below rely on.
            case R.id.toolbar_promotion:
                statistics().click("点击促");
                UserAction.add("【作品详情页】促", "work_id", mWorkId);

                // 促的弹窗
                View root = getLayoutInflater().inflate(R.layout.work_detail_none_promotion, null);
                View v = root.findViewById(R.id.tv_share);
                // The share option is offered only when a promotion is active.
                v.setVisibility(mShootPromotionExists.has_shoot_promotion ? View.VISIBLE : View.GONE);
                ((TextView) root.findViewById(R.id.tv_title)).setText(mShootPromotionExists.title);
                ((TextView) root.findViewById(R.id.tv_content)).setText(mShootPromotionExists.content);
                ((TextView) root.findViewById(R.id.tv_help)).setText(mShootPromotionExists.jumpButton);

                // 设置问号和关闭图标, 点击空白区域关弹窗, 点击选项都要关
                IconFontUtil.font2Icon(root.findViewById(R.id.icon_help), root.findViewById(R.id.icon_close));

                // onClick performs the action for a tapped id, and dismiss separately decides
                // whether that tap closes the dialog.
                TipsDialog.show(root, new TipsDialog.TipsOnClickListener() {
                    @Override
                    public void onClick(int id) {
                        switch (id) {
                            case R.id.tv_setting:
                                statistics().click("点击促设置");
                                MarketWebActivity.start(WorkDetailsMineActivity.this,
                                        "https://inner.web.example/market/index?" + MyApplication.getWebUrlEnd());
                                break;
                            case R.id.tv_share:
                                statistics().click("点击促分享");
                                showMoreDialog();
                                break;
                            case R.id.icon_help:
                            case R.id.group_help:
                            case R.id.tv_help:
                                statistics().click("点击促帮助");
                                // The help page opens only when a URL is present; the dialog still
                                // closes because dismiss returns true for these ids.
                                if (!TextUtils.isEmpty(mShootPromotionExists.url)) {
                                    WebViewActivity.start(WorkDetailsMineActivity.this, mShootPromotionExists.jumpButton, mShootPromotionExists.url, false);
                                }
                                break;
                        }
                    }

                    @Override
                    public boolean dismiss(int id) {
                        // The listed ids close the dialog, including the background and close
                        // icon; a tap on any other view leaves it open.
                        switch (id) {
                            case R.id.tv_setting:
                            case R.id.tv_share:
                            case R.id.group_help:
                            case R.id.tv_help:
                            case R.id.background:
                            case R.id.icon_help:
                            case R.id.icon_close:
                                return true;
                        }
                        return false;
                    }
                });
                return true;

            case R.id.toolbar_gift:

                statistics().click("点击礼");
                UserAction.add("【作品详情页】礼物", "work_id", mWorkId);

                // show_gift is passed through so the gift screen receives the same flag that
                // picked the toolbar icon.
                ShowGiftActivity.start(this, mWorkId, mWorkDetails.show_gift);

                return true;

            default:
                return super.onOptionsItemSelected(id);
        }
    }

    @Override
    protected boolean updateToolbarStyle(float fraction) {
        // Alphas change only when the parent accepts the fraction. Fraction 0 shows only the dark
        // icon and 1 only the light; e.g. 0.25 gives dark 0.75 and light 0.25.
        if (super.updateToolbarStyle(fraction)) {

            if (null != mToolbarPromotionDark && null != mToolbarPromotionLight) {
                mToolbarPromotionDark.setAlpha(1 - fraction);
                mToolbarPromotionLight.setAlpha(fraction);
            }

            if (null != mToolbarGiftDark && null != mToolbarGiftLight) {
                mToolbarGiftDark.setAlpha(1 - fraction);
                mToolbarGiftLight.setAlpha(fraction);
            }

            return true;

        } else {
            return false;
        }
    }

    private void requestShootPromotion() {
        API.ask(ShootPromotion.class).shootPromotionExists().enqueue(
                new ActivityCallBack<ShootPromotion.ShootPromotionExists>() {
                    @Override
                    public void onSuccess(boolean tag, ShootPromotion.ShootPromotionExists result) throws Exception {
                        // A result replaces the stored one when tag is true or when nothing is
                        // stored yet; otherwise it is ignored. Each replacement rebuilds the menu.
                        if (tag || null == mShootPromotionExists) {
                            mShootPromotionExists = result;
                            invalidateOptionsMenu();
                        }
                    }
                });
    }

    @Override
    public void onPreLoadComplete() {
        // After the preload finishes, the QR card is appended below the loaded content.
        loadQrCode();
    }

    private void loadQrCode() {
        User.Details user = PBApplication.user();
        // The card is added when either the WeChat id or the QR URL is present; the user object
        // itself is used without a null check.
        if (!TextUtils.isEmpty(user.admin_wx) || !TextUtils.isEmpty(user.wx_qrcode_url)) {
            mAdapter.addItem(QrCodeHolder.class, user);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play:
                statistics().click("播放作品");
                // The whole work details object is serialized with Gson so it can be passed to the
                // player as a string.
                PlayWorkActivity.start(this, new Gson().toJson(mWorkDetails));
                UserAction.add("【作品详情】点击播放自己作品", "work_id", mWorkId);
                break;
            case R.id.tv_statistics:
                statistics().click("浮动栏统计");
                UserAction.add("【作品详情】底部点击统计", "work_id", mWorkId);
                // The statistics URL is the work id followed by the shared query suffix from
                // MyApplication.getWebUrlEnd.
                StaticsWebViewActivity.show(WorkDetailsMineActivity.this, mWorkDetails.title,
                        "https://inner.web.example/statistics/work/" + mWorkDetails.id + "?"
                                + MyApplication.getWebUrlEnd());
                break;
            case R.id.tv_evaluation:
                statistics().click("浮动栏评论");
                UserAction.add("【作品详情】底部点击评价管理", "work_id", mWorkId);
                WorkEvaluationActivity.start(this, mWorkId);
                break;
            default:
                // Ids not handled here fall back to the parent's click handling.
                super.onClick(v);
                break;
        }
    }

    /**
     * List card bound to the user details, showing their WeChat QR code and WeChat id with the
     * layout work_details_qrcode.
     */
    private class QrCodeHolder extends UniversalRecyclerAdapter$Holder<User.Details> {

        @ID(R.id.tv_name)
        private TextView mName;

        @ID(R.id.iv_qrcode)
        private ImageView mQrcode;

        public QrCodeHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_qrcode);
        }

        @Override
        protected void bindData(int position, User.Details user) {
            // Without a QR URL the app logo is shown in its place.
            if (TextUtils.isEmpty(user.wx_qrcode_url)) {
                mQrcode.setImageResource(R.drawable.icon_logo_photographer);
            } else {
                ImageUtil.load(WorkDetailsMineActivity.this, user.wx_qrcode_url, mQrcode);
            }

            // The name row is hidden when there is no WeChat id; otherwise it shows the id after a
            // fixed label.
            if (TextUtils.isEmpty(user.admin_wx)) {
                mName.setVisibility(View.GONE);
            } else {
                mName.setText("微信号：" + user.admin_wx);
            }

        }
    }

    @Override
    public String toString() {
        return "我的作品详情";
    }
}
