/*
 * Builds a shareable poster for one work. The DataIntent delivers a Parcel holding the WorkInfo,
 * and onDataReceived then shows the first entry of mTemplates. Two controls call switchTemplate:
 * the thumbnail row changes the template and keeps the code type, and the indicator tabs keep the
 * template and change the type. switchTemplate puts a view built by the template from the work,
 * the edit map and the type into mViewZoom. share captures that view and sends it to WeChat
 * moments.
 */
package com.selmetia.selmetia.app.poster.work;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.poster.PosterTemplate;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate10;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate3;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate6;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate7;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate9;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.ShareResultListener;
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.layout.PBFrameLayout;
import com.selmetia.selmetia.view.layout.ZoomLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import component.utilities.android.DataIntent;

import io.socket.utf8.UTF8;

import java.util.Arrays;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 作品海报：选模板和二维码类型，生成后分享。
 */
public class WorkPosterActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * The code types offered as tabs, in tab order, with their labels.
     */
    public static final QrCodeType[] QR_CODE_TYPES = new QrCodeType[]{
            QrCodeType.Normal, QrCodeType.Mv, QrCodeType.MiniProgram, QrCodeType.WeChatCode
    };
    /**
     * Kept in step with QR_CODE_TYPES: the tab at index i shows QR_CODE_TITLES[i] and selects
     * QR_CODE_TYPES[i], so both arrays must keep the same length and order.
     */
    public static final String[] QR_CODE_TITLES = new String[]{"普通码", "MV码", "小程序码", "微信二维码"};

    public ZoomLayout mViewZoom;
    public MagicIndicator mIndicator;
    /**
     * Tracks the selected code tab for mIndicator; a tap calls handlePageSelected on it before the
     * type is switched.
     */
    public FragmentContainerHelper mFragmentContainerHelper;
    public RecyclerView mRecycler;
    public TextView mTvAction;
    /**
     * Thumbnails appear in this order. Index 0 is the template shown first.
     */
    public final PosterTemplate[] mTemplates = new PosterTemplate[]{
            new WorkPosterTemplate3(R.drawable.poster_template_work_cover, R.layout.poster_work_template_3, this, (byte) 0),
            new WorkPosterTemplate3(R.drawable.poster_template_work_cover, R.layout.poster_work_template_4, this, (byte) 1),
            new WorkPosterTemplate6(R.drawable.poster_template_work_cover, R.layout.poster_work_template_6, this),
            new WorkPosterTemplate7(R.drawable.poster_template_work_cover, R.layout.poster_work_template_7, this),
            new WorkPosterTemplate9(R.drawable.poster_template_work_cover, R.layout.poster_work_template_9, this),
            new WorkPosterTemplate10(R.drawable.poster_template_work_cover, R.layout.poster_work_template_10, this)
    };
    /**
     * Set in onDataReceived. switchTemplate reads mParcel.mWork, so no template can be shown
     * before the parcel arrives.
     */
    public Parcel mParcel;
    public CommonRecyclerAdapter mThumbnailAdapter;
    /**
     * Stays null until the first switchTemplate, which is why tab taps and share return early
     * until then.
     */
    public PosterTemplate mTemplateSelected;
    public QrCodeType mTemplateQrCodeType = QrCodeType.Normal;
    /**
     * Edits made on any template, by view name. Kept across template and type switches.
     */
    public final HashMap<String, String> mEditSave = new HashMap<>();
    /**
     * The view currently inside mViewZoom, the one share captures.
     */
    public View mTemplateView;

    @Override
    public final void bindView() {
        mIndicator = findViewById(R.id.indicator);
        mViewZoom = findViewById(R.id.view_zoom);
        mRecycler = findViewById(R.id.recycler);
        Toaster.fitNavBottom(mRecycler);
        (mTvAction = findViewById(R.id.tv_action)).setOnClickListener(v -> share());
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.poster_work;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        setTitle("生成海报");
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mThumbnailAdapter = new CommonRecyclerAdapter(this);
        // Each template is added once as a thumbnail. A holder's data is the template object
        // itself, which onClick and bindData compare by identity with mTemplateSelected.
        mThumbnailAdapter.add(Arrays.asList(mTemplates), TemplateThumbnailHolder.class);
        mRecycler.setAdapter(mThumbnailAdapter);

        mFragmentContainerHelper = new FragmentContainerHelper();
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four tabs over the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonAbsNavigatorAdapter() {
            @Override
            public int getCount() {
                return QR_CODE_TYPES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView view = (SimplePagerTitleView) super.getTitleView(context, index);
                view.setText(QR_CODE_TITLES[index]);
                view.setNormalColor(getColor(R.color.textContentSecondary));
                view.setSelectedColor(getColor(R.color.colorPrimary));
                view.setOnClickListener(v -> {
                    // Before the first template is shown there is nothing to rebuild, so the tap
                    // neither moves the tab nor changes the type.
                    if (mTemplateSelected == null) {
                        return;
                    }
                    mFragmentContainerHelper.handlePageSelected(index);
                    switchTemplate(mTemplateSelected, QR_CODE_TYPES[index]);
                });
                return view;
            }
        });
        mIndicator.setNavigator(navigator);
        // Registering the indicator lets handlePageSelected move its selection.
        mFragmentContainerHelper.mMagicIndicators.add(mIndicator);
    }

    @Override
    public final void onDataReceived(Object o) {
        // A missing parcel leaves nothing to show, so the screen closes.
        if (o == null) {
            finish();
            return;
        }
        mParcel = (Parcel) o;
        // A fresh screen starts with mTemplateQrCodeType set to Normal, the type of the first tab.
        switchTemplate(mTemplates[0], mTemplateQrCodeType);
    }

    /**
     * Shows a template with a code type. Calling it again with the current template rebuilds it,
     * which is how saved edits and a type change are applied.
     */
    public final void switchTemplate(PosterTemplate template, QrCodeType type) {
        mTemplateSelected = template;
        mTemplateQrCodeType = type;
        // The old poster view is removed first, so mViewZoom holds exactly one poster view after
        // the call.
        mViewZoom.removeAllViews();
        // create reads mParcel.mWork, so this must run after onDataReceived. The same mEditSave
        // map is passed to every template and type.
        mTemplateView = template.create(mViewZoom, mParcel.mWork, mEditSave, type);
        mViewZoom.addView(mTemplateView);
        // Only the selection payload is sent, so holders update their border without rebinding the
        // cover image. For example, going from template 0 to template 2 hides border 0 and shows
        // border 2 in one pass over all six items.
        mThumbnailAdapter.notifyItemRangeChanged(0, mThumbnailAdapter.mItems.size(),
                TemplateThumbnailHolder.PAYLOAD_CHANGE_SELECTED_STATE);
    }

    /**
     * Captures the poster with edit mode off and shares it to WeChat moments.
     */
    public final void share() {
        if (mTemplateSelected == null) {
            return;
        }
        // Edit mode is off only for the capture and is turned back on right after. The screenshot
        // shows the poster without its editing state, and the screen stays editable.
        mTemplateSelected.setInEditMode(false);
        Bitmap bitmap = UTF8.screenshots(mTemplateView);
        mTemplateSelected.setInEditMode(true);
        UMImage image = new UMImage(this, bitmap);
        // The shared image also serves as its own thumbnail.
        image.setThumb(image);
        Toaster.shareImage(this, SHARE_MEDIA.WEIXIN_CIRCLE, image, null, new ShareResultListener(null, (byte) 1));
    }

    /**
     * Input: the work the poster is made for.
     */
    public static class Parcel {
        public final WorkInfo mWork;

        public Parcel(WorkInfo work) {
            mWork = work;
        }
    }

    /**
     * Thumbnail cell for one template. Clicking it selects that template.
     */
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
            // Clicking the already selected template is ignored.
            if (data != mTemplateSelected) {
                switchTemplate(data, mTemplateQrCodeType);
            }
        }

        @Override
        public void bindData(int position, PosterTemplate data, Object payload) {
            if (check(payload)) {
                mIvThumbnail.setImageResource(data.mCover);
            }
            if (check(payload, PAYLOAD_CHANGE_SELECTED_STATE)) {
                // A cell shows its border only while its template is the one switchTemplate
                // stored, so after the first switch exactly one cell has it.
                mVSelectedBorder.setVisibility(data == mTemplateSelected ? View.VISIBLE : View.GONE);
            }
        }
    }
}
