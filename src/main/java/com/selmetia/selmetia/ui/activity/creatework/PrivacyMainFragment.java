/*
 * Shows the summary screen for publishing a work: the cover, title and description from the
 * arguments, plus rows for category, privacy, share mode, a gift switch and five share-platform
 * toggles. It talks to the other screens only through EventManager. It posts events 110, 112, 116,
 * 118, 120 and 160, and it listens for event 111 (privacy) and event 113 (share mode) to update
 * its labels. The listener is registered in onCreate and removed in onDestroy, so events can
 * arrive before or after the view exists. The fields hold the state, and initWidget redraws from
 * them each time the view is built.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.bean.Value;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.common.selmetia.CategorySelectorActivity;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.shizhefei.guide.GuideHelper;

import java.io.File;

public class PrivacyMainFragment extends BaseFragment implements IEventHandler,CompoundButton.OnCheckedChangeListener {

    /**
     * Platform codes are sent as the "SharePlatform" int of event 116. NONE means no platform is
     * picked, and a second tap on the picked icon produces it.
     */
    public static final int SHARE_PLATFORM_NONE = 0;                    //未选择平台
    public static final int SHARE_PLATFORM_WEICHET_CIRCLE = 1;         //微信朋友圈
    public static final int SHARE_PLATFORM_WEICHET_FRIEND = 2;          //微信好友
    public static final int SHARE_PLATFORM_WEIBO = 3;                   //微博
    public static final int SHARE_PLATFORM_QZONE = 4;                   //QQ空间
    public static final int SHARE_PLATFORM_QQ = 5;                      //QQ好友


    @IntDef({SHARE_PLATFORM_WEICHET_CIRCLE,SHARE_PLATFORM_WEICHET_FRIEND,SHARE_PLATFORM_WEIBO,SHARE_PLATFORM_QZONE,
            SHARE_PLATFORM_QQ,SHARE_PLATFORM_NONE})
    public @interface SharePlatform{}

    /**
     * Updated by event 111 even when no view exists, and read by initWidget to choose the privacy
     * label.
     */
    @PrivacyFragment.PrivacyType private int mPrivacyType = PrivacyFragment.TYPE_PUBLIC;              //隐私类型
    @ShareModeFragment.ShareMode private int mShareMode = ShareModeFragment.MODE_TEXT;  //分享模式
    /**
     * -1 means no category is picked; only values above 0 count as chosen, both for the label and
     * for showing the guide.
     */
    private int mCategory = -1;                                         //分享类别
    private String mCoverPath;                                          //作品封面
    private String mWorkTitle;                                          //作品标题
    private String mDescription;                                        //作品描述
    private TextView tvPrivacy;                                         //隐私类型Tv
    private TextView tvShareMode;                                       //分享模式Tv
    private TextView tvCategory;                                        //分类Tv
    private Switch swGift;                                              //是否可以送礼开关
    /**
     * Starts on SHARE_PLATFORM_WEICHET_CIRCLE, so that icon is checked when the screen first
     * appears.
     */
    @SharePlatform private int mSharePlatform = SHARE_PLATFORM_WEICHET_CIRCLE;
    private ImageView ivWxCiecle,ivWxFriends,ivWeibo,ivQzone,ivQq;
    private View mBtnShare;

    /**
     * onCreate reads the arguments back under the same three keys; initWidget turns the cover path
     * into a File.
     */
    public static PrivacyMainFragment getInstance(String CoverPath,String WorkTitle,String Description){
        PrivacyMainFragment fragment = new PrivacyMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CoverPath",CoverPath);
        bundle.putString("WorkTitle",WorkTitle);
        bundle.putString("Description",Description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            mCoverPath = getArguments().getString("CoverPath");
            mWorkTitle = getArguments().getString("WorkTitle");
            mDescription = getArguments().getString("Description");
        }
        // Registers under TAG, the same key onDestroy unregisters, so handleEvent can run while
        // the view is gone or not yet built.
        EventManager.getInstance().register(TAG,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_main;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_close);

        ImageView ivCover = (ImageView) findById(R.id.iv_cover);
        // Loads the cover from the local file path passed in the arguments.
        ImageUtil.load(new File(mCoverPath),ivCover);
        TextView tvTitle = (TextView) findById(R.id.tv_title);
        tvTitle.setText(mWorkTitle);
        TextView tvContent = (TextView) findById(R.id.tv_content);
        tvContent.setText(mDescription);

        setOnClick(R.id.group_category);
        setOnClick(R.id.group_privacy);
        setOnClick(R.id.group_share_mode);

        tvCategory = (TextView) findById(R.id.tv_category);
        // The labels are rebuilt from the fields each time the view is built, so earlier choices
        // from events or the category picker survive a rebuild of the view.
        if (mCategory > 0){
            String name = CategoryManager.getInstance().getCategoryName(mCategory);
            tvCategory.setText(name);
        }else {
            tvCategory.setText("");
        }
        tvPrivacy = (TextView) findById(R.id.tv_privacy);
        if (mPrivacyType == PrivacyFragment.TYPE_PUBLIC){
            tvPrivacy.setText("公开");
        }else {
            tvPrivacy.setText("不公开");
        }
        tvShareMode = (TextView) findById(R.id.tv_share_mode);
        // Any value other than MODE_TEXT shows the second label here, while handleEvent matches
        // only the two exact constants.
        if (mShareMode == ShareModeFragment.MODE_TEXT) {
            tvShareMode.setText("图文模式");
        } else {
            tvShareMode.setText("放映模式");
        }
        swGift = (Switch) findById(R.id.sw_gift);
        // The initial state comes from the user's is_open_gift flag, where 1 means on. setChecked
        // runs before the listener is attached, so setting this initial value posts no event 118.
        swGift.setChecked(MyApplication.getUserDetails().is_open_gift == 1);
        swGift.setOnCheckedChangeListener(this);

        // setOnClick returns the view it wired, and that view is kept so showSharePlatform can
        // swap its drawable. All five must be assigned before showSharePlatform is called below.
        ivQq = (ImageView) setOnClick(R.id.iv_qq);
        ivWxCiecle = (ImageView) setOnClick(R.id.iv_weichat_circle);
        ivWxFriends = (ImageView) setOnClick(R.id.iv_weichat_friend);
        ivWeibo = (ImageView) setOnClick(R.id.iv_weibo);
        ivQzone = (ImageView) setOnClick(R.id.iv_qzone);

        showSharePlatform(mSharePlatform);

        setOnClick(R.id.group_start_share);
        // mBtnShare must be assigned before showGuideIfNeed runs, because the tip is anchored to
        // it.
        mBtnShare = findById(R.id.group_start_share);

        if(mCategory > 0)
            showGuideIfNeed();
    }

    /**
     * Shows a one-page tip at the start-share button, only when GuidePreferences.flash returns
     * false for the "ShareWork" key. The inflated guide_share_work layout is placed with top and
     * horizontal-centre gravity relative to mBtnShare.
     */
    private void showGuideIfNeed() {
        boolean show = GuidePreferences.flash(getActivity(), "ShareWork", true);
        if(!show){
            GuideHelper guide = new GuideHelper(getActivity());
            LayoutInflater layoutInflater = getLayoutInflater(null);
            View guideView = layoutInflater.inflate(R.layout.guide_share_work, null);
            GuideHelper.TipData td = new GuideHelper.TipData(guideView, Gravity.TOP|Gravity.CENTER_HORIZONTAL, mBtnShare);
            guide.addPage(td);
            guide.show(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.sw_gift:{
                Bundle bundle = new Bundle();
                // The switch state is sent as 1 or 0 under "show_gift" in event 118.
                bundle.putInt("show_gift",isChecked?1:0);
                EventManager.getInstance().post(118,bundle);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_btn_close:
                getActivity().onBackPressed();
                break;
            case R.id.group_category:
                // The picker callback writes both mCategory and the label directly. It does not
                // call showGuideIfNeed, so the guide appears only when the view is built with a
                // category already set.
                CategorySelectorActivity.start(mActivity, new CategorySelectorActivity.Parcel() {
                    @Override
                    public void onSelected(Value value) {
                        mCategory = value.id;
                        tvCategory.setText(value.name);
                    }
                });
                break;
            case R.id.group_privacy:{
                // Posts event 110 with a null bundle; the privacy label changes only when event
                // 111 arrives in handleEvent.
                EventManager.getInstance().post(110,null);
                break;
            }
            case R.id.group_share_mode:{
                // Posts event 112 with a null bundle; the share-mode label is updated only by
                // event 113 in handleEvent.
                EventManager.getInstance().post(112,null);
                break;
            }
            // Each platform icon toggles. Tapping an unpicked icon selects it, and tapping the
            // picked one clears the choice to NONE. For example, with QQ picked, tapping QQ gives
            // NONE and all five icons show unchecked, while tapping Weibo gives WEIBO. Every tap
            // redraws the icons and posts the new code in event 116.
            case R.id.iv_weichat_circle:
                if (mSharePlatform != SHARE_PLATFORM_WEICHET_CIRCLE){
                    mSharePlatform = SHARE_PLATFORM_WEICHET_CIRCLE;
                }else {
                    mSharePlatform = SHARE_PLATFORM_NONE;
                }
                showSharePlatform(mSharePlatform);
                postSelectSharePlatformEvent(mSharePlatform);
                break;
            case R.id.iv_weichat_friend:
                if (mSharePlatform != SHARE_PLATFORM_WEICHET_FRIEND){
                    mSharePlatform = SHARE_PLATFORM_WEICHET_FRIEND;
                }else {
                    mSharePlatform = SHARE_PLATFORM_NONE;
                }
                showSharePlatform(mSharePlatform);
                postSelectSharePlatformEvent(mSharePlatform);
                break;
            case R.id.iv_qq:
                if (mSharePlatform != SHARE_PLATFORM_QQ){
                    mSharePlatform = SHARE_PLATFORM_QQ;
                }else {
                    mSharePlatform = SHARE_PLATFORM_NONE;
                }
                showSharePlatform(mSharePlatform);
                postSelectSharePlatformEvent(mSharePlatform);
                break;
            case R.id.iv_qzone:
                if (mSharePlatform != SHARE_PLATFORM_QZONE){
                    mSharePlatform = SHARE_PLATFORM_QZONE;
                }else {
                    mSharePlatform = SHARE_PLATFORM_NONE;
                }
                showSharePlatform(mSharePlatform);
                postSelectSharePlatformEvent(mSharePlatform);
                break;
            case R.id.iv_weibo:
                if (mSharePlatform != SHARE_PLATFORM_WEIBO){
                    mSharePlatform = SHARE_PLATFORM_WEIBO;
                }else {
                    mSharePlatform = SHARE_PLATFORM_NONE;
                }
                showSharePlatform(mSharePlatform);
                postSelectSharePlatformEvent(mSharePlatform);
                break;
            case R.id.group_start_share:
                Bundle bundle = new Bundle();
                // mCategory is sent as it is, so it is -1 when no category was picked. Event 120
                // is posted before event 160.
                bundle.putInt("CATEGORY_ID",mCategory);
                EventManager.getInstance().post(120,bundle);
                EventManager.getInstance().post(160,null);
                break;
        }
    }

    /**
     * Sets the checked drawable on the icon that matches type and the unchecked drawable on the
     * other four. NONE and any unknown value fall to default, which shows all five unchecked.
     */
    private void showSharePlatform(@SharePlatform int type){
        switch (type){
            case SHARE_PLATFORM_WEICHET_CIRCLE:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_checked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_unchecked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_unchecked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_unchecked);
                ivQq.setImageResource(R.drawable.icon_share_qq_unchecked);
                break;
            case SHARE_PLATFORM_WEICHET_FRIEND:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_unchecked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_checked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_unchecked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_unchecked);
                ivQq.setImageResource(R.drawable.icon_share_qq_unchecked);
                break;
            case SHARE_PLATFORM_QQ:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_unchecked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_unchecked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_unchecked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_unchecked);
                ivQq.setImageResource(R.drawable.icon_share_qq_checked);
                break;
            case SHARE_PLATFORM_QZONE:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_unchecked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_unchecked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_unchecked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_checked);
                ivQq.setImageResource(R.drawable.icon_share_qq_unchecked);
                break;
            case SHARE_PLATFORM_WEIBO:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_unchecked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_unchecked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_checked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_unchecked);
                ivQq.setImageResource(R.drawable.icon_share_qq_unchecked);
                break;
            default:
                ivWxCiecle.setImageResource(R.drawable.icon_share_wx_circle_unchecked);
                ivWxFriends.setImageResource(R.drawable.icon_share_wx_unchecked);
                ivWeibo.setImageResource(R.drawable.icon_share_weibo_unchecked);
                ivQzone.setImageResource(R.drawable.icon_share_qzone_unchecked);
                ivQq.setImageResource(R.drawable.icon_share_qq_unchecked);
                break;
        }
    }

    /**
     * Sends the platform code under "SharePlatform" as event 116.
     */
    private void postSelectSharePlatformEvent(@SharePlatform int type){
        Bundle bundle = new Bundle();
        bundle.putInt("SharePlatform",type);
        EventManager.getInstance().post(116,bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    /**
     * Handles only ids 111 and 113, and returns true for them when the matching label exists. Any
     * other id returns false, and so do 111 and 113 when they arrive before initWidget has set the
     * label, though they still store the new value in the field.
     */
    @Override
    public boolean handleEvent(int id, Bundle bundle) {
        boolean handled = false;
        switch (id){
            case 111:
                // Stored first, so a later initWidget shows the value even if the label cannot be
                // updated now.
                mPrivacyType = bundle.getInt("PrivacyType");
                if(tvPrivacy != null){
                    if (getActivity() != null) {
                        // Label changes go through runOnUiThread, which runs at once on the main
                        // thread and otherwise posts the work to it, so the update works whichever
                        // thread posted the event.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Values other than the two privacy constants leave the label
                                    // unchanged.
                                    switch (mPrivacyType){
                                        case PrivacyFragment.TYPE_PRIVACY:
                                            tvPrivacy.setText("不公开");
                                            break;
                                        case PrivacyFragment.TYPE_PUBLIC:
                                            tvPrivacy.setText("公开");
                                            break;
                                    }
                                } catch (NullPointerException e) {
                                    DebugUtil.log(e);
                                }
                            }
                        });
                    }
                    // Counts as handled whenever the label exists, even if getActivity returned
                    // null and nothing was redrawn.
                    handled = true;
                }
                break;
            case 113:
                // Stored before the label check, so initWidget can draw it later; only MODE_TEXT
                // and MODE_VIDEO change the label.
                mShareMode = bundle.getInt("ShareMode");
                if(tvShareMode != null){
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (mShareMode){
                                    case ShareModeFragment.MODE_TEXT:
                                        tvShareMode.setText("图文模式");
                                        break;
                                    case ShareModeFragment.MODE_VIDEO:
                                        tvShareMode.setText("放映模式");
                                        break;
                                }
                            }
                        });
                    }
                    handled = true;
                }
                break;
        }
        return handled;
    }
}
