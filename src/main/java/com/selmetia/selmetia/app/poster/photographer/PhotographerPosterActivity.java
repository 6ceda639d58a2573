/*
 * A screen where a photographer builds a business-card poster from five templates. The incoming
 * parcel's mode decides the setup: mode 3 offers a tab indicator to switch between normal and
 * mini-program codes, mode 2 fixes the mini-program code, and any other mode closes the screen. A
 * horizontal thumbnail strip shows the same template array. Tapping a thumbnail updates its border
 * and calls switchTemplate, which fades the zoom container out and hands the work to an end
 * action. Switching to the mini-program code requires a VIP check.
 */
package com.selmetia.selmetia.app.poster.photographer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task$4;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplate;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.photographer.template.PhotographerTemplate1;
import com.selmetia.selmetia.app.poster.photographer.template.PhotographerTemplate5;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity$14;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$PreviewMiniAppContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.layout.PBFrameLayout;
import com.selmetia.selmetia.view.layout.ZoomLayout;

import component.utilities.android.DataIntent;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.dranetix.openid.a;

public class PhotographerPosterActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public ZoomLayout mViewZoom;
    public MagicIndicator mIndicator;
    public FragmentContainerHelper mFragmentContainerHelper;
    public RecyclerView mRecycler;
    public TextView mTvAction;
    /**
     * The first entry is the template shown when data arrives; a thumbnail's position in the strip
     * equals its index here.
     */
    public final PosterTemplate[] mTemplates = new PosterTemplate[]{
            new PhotographerTemplate1(R.drawable.poster_template_photographer_cover_1,
                    R.layout.poster_photographer_template_3, this, (byte) 2),
            new PhotographerTemplate1(R.drawable.poster_template_photographer_cover_2,
                    R.layout.poster_photographer_template_2, this, (byte) 1),
            new PhotographerTemplate1(R.drawable.poster_template_photographer_cover_3,
                    R.layout.poster_photographer_template_1, this, (byte) 0),
            new PhotographerTemplate5(R.drawable.poster_template_photographer_cover_4,
                    R.layout.poster_photographer_template_5, this),
            new PhotographerTemplate1(R.drawable.poster_template_photographer_cover_5,
                    R.layout.poster_photographer_template_4, this, (byte) 3)
    };
    public PhotographerPosterActivity$Parcel mParcel;
    public CommonRecyclerAdapter mThumbnailAdapter;
    public int mSelectedIndex;
    public byte mSelectedTypeIndex;
    public QrCodeType mType;
    public PosterTemplate mSelectedTemplate;
    public View mTemplateView;

    @Override
    public final void bindView() {
        mIndicator = findViewById(R.id.indicator);
        mViewZoom = findViewById(R.id.view_zoom);
        mRecycler = findViewById(R.id.recycler);
        // The action button gets its click handler once, here, before any data arrives.
        Toaster.fitNavBottom(mRecycler);
        (mTvAction = findViewById(R.id.tv_action))
                .setOnClickListener(new PosterTemplateClickListener(this, (byte) 5));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.poster_photographer;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mThumbnailAdapter = new CommonRecyclerAdapter(this);
        // The adapter holds the same template instances as mTemplates, so thumbnails and selection
        // can be compared by reference.
        mThumbnailAdapter.add(Arrays.asList(mTemplates), TemplateThumbnailHolder.class);
        mRecycler.setAdapter(mThumbnailAdapter);
    }

    @Override
    public final void onDataReceived(Object o) {
        // A null parcel closes the screen before any field is set.
        PhotographerPosterActivity$Parcel parcel = (PhotographerPosterActivity$Parcel) o;
        if (parcel == null) {
            finish();
            return;
        }

        mParcel = parcel;
        // 可在普通码和小程序码之间切换的名片
        if (parcel.mType == 3) {
            mTvAction.setText("预览");
            // VIP users start on the mini-program code, and the indicator is moved to page 1 to
            // match; other users start on the normal code.
            mType = Session.sSession.getUserInfo().isVip()
                    ? QrCodeType.MiniProgram : QrCodeType.Normal;
            setTitle("生成我的名片");
            mIndicator.setVisibility(View.VISIBLE);
            // The container helper exists only in mode 3, and its later use in
            // switchToMiniProgramPoster is reached only when mType is not MiniProgram, which only
            // mode 3 allows.
            mFragmentContainerHelper = new FragmentContainerHelper();
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(false);
            commonNavigator.setAdapter(new WorkPosterActivity$14(this));
            mIndicator.setNavigator(commonNavigator);
            mFragmentContainerHelper.mMagicIndicators.add(mIndicator);
            if (mType == QrCodeType.MiniProgram) {
                mFragmentContainerHelper.handlePageSelected(1);
            }
        } else if (parcel.mType == 2) {
            // 只用小程序码的名片
            mType = QrCodeType.MiniProgram;
            mTvAction.setText("预览");
            setTitle("小程序名片");
        } else {
            finish();
            return;
        }
        switchTemplate(mTemplates[0]);
        // mType is already MiniProgram here, so switchToMiniProgramPoster returns at its first
        // check.
        if (mType == QrCodeType.MiniProgram) {
            switchToMiniProgramPoster();
        }
        invalidateOptionsMenu();
    }

    public final void switchTemplate(PosterTemplate template) {
        mSelectedTemplate = template;
        // The selected index is found by reference; a template not in the array leaves the
        // previous index in place.
        for (int i = 0; i < mTemplates.length; i++) {
            if (mTemplates[i] == mSelectedTemplate) {
                mSelectedIndex = i;
                break;
            }
        }
        // The container is faded to transparent first, and the end action receives the template
        // once the fade finishes.
        mViewZoom.animate()
                .alpha(0)
                .withEndAction(new Task$4(this, template, (byte) 7, false)).start();
    }

    public final void switchToMiniProgramPoster() {
        // Does nothing when the mini-program code is already active. If the VIP check passes, the
        // current template is rebuilt with the new code type; if it fails, the indicator goes back
        // to page 0, the normal code.
        if (mType != QrCodeType.MiniProgram) {
            if (BundleCompat.requireVip(this, getSupportFragmentManager(),
                    new CommonVipDialogManager$PreviewMiniAppContent(this), Entrance.WorkPoster)) {
                a.show("已切换为小程序码");
                mType = QrCodeType.MiniProgram;
                switchTemplate(mSelectedTemplate);
            } else {
                mFragmentContainerHelper.handlePageSelected(0);
            }
        }
    }

    public class TemplateThumbnailHolder extends CommonRecyclerAdapter.Holder<PosterTemplate> implements View.OnClickListener {

        public static final int PAYLOAD_CHANGE_SELECTED_STATE = 1;
        PBImageView mIvThumbnail;
        PBFrameLayout mVSelectedBorder;

        public TemplateThumbnailHolder(ViewGroup parent) {
            super(parent, R.layout.poster_template_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);
            mIvThumbnail = rootView.findViewById(R.id.iv_thumbnail);
            mVSelectedBorder = rootView.findViewById(R.id.v_border);
        }

        @Override
        public void onClick(View v) {
            // Tapping the thumbnail that is already selected does nothing. The change notice is
            // queued before switchTemplate updates mSelectedTemplate, and RecyclerView rebinds
            // only after this handler returns, so every border is redrawn against the new
            // selection.
            if (data != mSelectedTemplate) {
                mThumbnailAdapter.notifyItemRangeChanged(0, mThumbnailAdapter.mItems.size(), PAYLOAD_CHANGE_SELECTED_STATE);
                switchTemplate(data);
            }
        }

        @Override
        public void bindData(int position, PosterTemplate data, Object payload) {
            // The cover is set only when check accepts the payload, and the border only when the
            // payload check includes PAYLOAD_CHANGE_SELECTED_STATE.
            if (check(payload)) {
                mIvThumbnail.setImageResource(data.mCover);
            }
            if (check(payload, PAYLOAD_CHANGE_SELECTED_STATE)) {
                // The border is visible only for the holder whose template is, by reference, the
                // selected one.
                mVSelectedBorder.setVisibility(data == mSelectedTemplate ? View.VISIBLE : View.GONE);
            }
        }
    }
}
