/*
 * Drives a screen for creating or editing a photo-shoot package ("series"): name, category, up to
 * eight images, price and deposit, shoot details, optional albums and visibility flags. A Parcel
 * arrives through Courier; an empty one starts create mode with defaults, and one holding a
 * SeriesInfo fills the form for editing. Every edit goes into the shared mSeriesDetails and
 * mImages, and the matching label is refreshed. Small dialog fragments edit single values and
 * report back through their own Parcel callbacks. On commit the fields are validated step by step,
 * local images are uploaded, and the collected form fields are sent to the Series add or modify
 * endpoint.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Series;
import com.selmetia.selmetia.api2.bean.AlbumInfo;
import com.selmetia.selmetia.api2.bean.ImageMeta;
import com.selmetia.selmetia.api2.bean.SeriesInfo;
import com.selmetia.selmetia.api2.bean.Value;
import com.selmetia.selmetia.api2.bean.common.ID;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBDialogFragment;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.main.common.TextEditorActivity;
import com.selmetia.selmetia.main.common.WebViewActivity;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.main.guide.SeriesDepositGuideFragment;
import com.selmetia.selmetia.main.guide.SeriesPriceGuideFragment;
import com.selmetia.selmetia.ui.activity.series.SeriesSetPromptTipFragment;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.Switchs;
import com.selmetia.selmetia.utils.Texts;
import com.selmetia.selmetia.utils.dialog.CategoryDialog;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.ProgressDialog;
import com.selmetia.selmetia.utils.dialog.WorkTimeDialog;
import com.selmetia.selmetia.utils.image.ImageUploader;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerSquareImageHolder;
import com.selmetia.selmetia.utils.recycler.RecyclerSquareViewHolder;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity with three steps (price, details, optional) that share one scroll view. Only one step's
 * layout is visible at a time. In create mode the commit button walks the user forward through the
 * steps; in edit mode it saves directly after validation.
 */
@PBActivityNew.Configuration(contentLayout = R.layout.series_editor, title = "套系编辑")
public class SeriesEditorActivity extends PBActivityNew
        implements Courier.Listener<SeriesEditorActivity.Parcel> {
    @BindView(R.id.scroll)
    ScrollView mScroll;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.tv_category)
    PBTextView mTvCategory;
    @BindView(R.id.recycler_image)
    RecyclerView mRecyclerImage;
    @BindView(R.id.tv_price_deposit)
    PBTextView mTvPriceDeposit;
    @BindView(R.id.tv_price_price)
    PBTextView mTvPricePrice;
    @BindView(R.id.tv_price_policy)
    PBTextView mTvPricePolicy;
    @BindView(R.id.tv_details_photo_number)
    PBTextView mTvDetailsPhotoNumber;
    @BindView(R.id.tv_details_modify_number)
    PBTextView mTvDetailsModifyNumber;
    @BindView(R.id.tv_details_dress_makeup)
    PBTextView mTvDetailsDressMakeup;
    @BindView(R.id.tv_details_work_time)
    PBTextView mTvDetailsWorkTime;
    @BindView(R.id.swc_details_album)
    Switch mSwcDetailsAlbum;
    @BindView(R.id.rdo_details_album_0)
    RadioButton mRdoDetailsAlbum0;
    @BindView(R.id.rdo_details_album_1)
    RadioButton mRdoDetailsAlbum1;
    @BindView(R.id.tv_details_description)
    PBTextView mTvDetailsDescription;
    @BindView(R.id.swc_other_show_in_home)
    Switch mSwcOtherShowInHome;
    @BindView(R.id.swc_other_show_in_app)
    Switch mSwcOtherShowInApp;
    @BindView(R.id.tv_other_more_info)
    PBTextView mTvOtherMoreInfo;
    @BindView(R.id.recycler_details_album)
    RecyclerView mRecyclerDetailsAlbum;
    @BindView(R.id.layout_details_album)
    LinearLayout mLayoutDetailsAlbum;
    @BindView(R.id.tv_album_tips)
    TextView mTvAlbumTips;
    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.layout_details)
    LinearLayout mLayoutDetails;
    @BindView(R.id.layout_other)
    LinearLayout mLayoutOther;
    @BindView(R.id.tv_commit)
    PBTextView mTvCommit;
    @BindView(R.id.indicator_steps)
    MagicIndicator mIndicatorSteps;

    /**
     * True when the delivered Parcel carried no series. Decides the back-press prompt, the commit
     * label, the step-by-step commit flow, and whether add or modify is called with which argument
     * shape.
     */
    private boolean mIsCreateMode;

    /**
     * Working model for every field on screen. It is set in onParcelDelivery and must be non-null
     * before any listener or dialog callback reads it, including the album switch listener fired
     * from loadSeriesDetails.
     */
    private SeriesInfo mSeriesDetails;
    /**
     * Ordered images. Index 0 is always treated as the cover: it gets the cover label and is sent
     * as cover_url, and the rest become images[0..]. Positions match the image adapter's
     * positions.
     */
    private List<PBImage> mImages;
    /**
     * Grid adapter with image cells first, then at most one trailing add tile. Kept in step with
     * mImages by reloadImages and the remove handler.
     */
    private RecyclerAdapter mRecyclerImageAdapter;
    /**
     * Created on first need when the album switch turns on. It stays null until then, so
     * reloadAlbums and onUpdateAlbums depend on that switch having been checked at least once.
     */
    private RecyclerAdapter mRecyclerAlbumAdapter;
    /**
     * Drives the step indicator's selection animation. switchSteps calls handlePageSelected on it
     * because there is no ViewPager.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    /**
     * A null parcel is replaced by an empty Parcel, so callers can pass null to open the screen in
     * create mode.
     */
    public static void start(Context context, Parcel parcel) {
        if (parcel == null) {
            parcel = new Parcel();
        }
        context.startActivity(Courier.post(context, SeriesEditorActivity.class, parcel));
    }

    @Override
    protected void initView() {
        // Recolours only the "查看系统相册 >" part of the existing tip text with the primary colour; the
        // surrounding text is unchanged.
        mTvAlbumTips.setText(StringUtil.changeTextColor(mTvAlbumTips.getText().toString(),
                "查看系统相册 >", color(R.color.colorPrimary)));

        // After the name field loses focus it becomes non-focusable and the keyboard is hidden. It
        // becomes focusable again only when touched directly.
        mEdtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    mEdtName.setFocusable(false);
                    mEdtName.setFocusableInTouchMode(false);
                    UIUtil.hideSoftInput(SeriesEditorActivity.this);
                }
            }
        });
        // Returning false lets the EditText still handle the touch normally, so this listener only
        // re-enables focus and the cursor before the standard behaviour runs.
        mEdtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mEdtName.setFocusable(true);
                mEdtName.setCursorVisible(true);
                mEdtName.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Any IME action hides the keyboard and cursor. Returning false leaves the default action
        // handling in place.
        mEdtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                UIUtil.hideSoftInput(SeriesEditorActivity.this);
                mEdtName.setCursorVisible(false);
                return false;
            }
        });

        // The adapters must exist before onParcelDelivery runs loadSeriesDetails, which calls
        // reloadImages and may check the album switch.
        initImageRecycler();
        initAlbumRecycler();
        initStepsIndicator();

    }

    /**
     * Wires the album switch and the two provision radios. Radio 0 means album_provide_type 2 and
     * shows the chosen-album strip; radio 1 means type 1 and hides it.
     */
    private void initAlbumRecycler() {
        mSwcDetailsAlbum.setFocusable(false);
        mSwcDetailsAlbum.setFocusableInTouchMode(false);
        mSwcDetailsAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mLayoutDetailsAlbum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Setup runs only the first time the switch turns on. Later toggles only show or
                // hide the album block and keep the adapter and its contents.
                if (isChecked && mRecyclerAlbumAdapter == null) {
                    mRecyclerDetailsAlbum.setItemAnimator(null);
                    mRecyclerDetailsAlbum.setAdapter(mRecyclerAlbumAdapter = new RecyclerAdapter(SeriesEditorActivity.this));
                    mRecyclerDetailsAlbum.setLayoutManager(new LinearLayoutManager(SeriesEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

                    // The initial radio comes from the model. For example, album_provide_type 1
                    // checks radio 1 and hides the strip; any other value, such as the create
                    // default 2, checks radio 0.
                    if (mSeriesDetails.album_provide_type == 1) {
                        mRdoDetailsAlbum1.setChecked(true);
                    } else {
                        mRdoDetailsAlbum0.setChecked(true);
                    }

                    reloadAlbums();
                }
            }
        });
        // Both radio listeners write album_provide_type. Whichever radio ends up checked, the two
        // agree: radio 0 checked gives 2, radio 1 checked gives 1.
        mRdoDetailsAlbum0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mRecyclerDetailsAlbum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mSeriesDetails.album_provide_type = isChecked ? 2 : 1;
            }
        });
        mRdoDetailsAlbum1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mRecyclerDetailsAlbum.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                mSeriesDetails.album_provide_type = !isChecked ? 2 : 1;
            }
        });
    }

    /**
     * Rebuilds the strip from mSeriesDetails.albums. The add tile always sits at position 0, so
     * album i appears at adapter position i + 1, which AlbumHolder relies on.
     */
    private void reloadAlbums() {
        mRecyclerAlbumAdapter.clear();

        mRecyclerAlbumAdapter.add(AddAlbumHolder.class, 0);
        mRecyclerAlbumAdapter.add(AlbumHolder.class, mSeriesDetails.albums);
    }

    /**
     * Copies every model field into its label or switch. It reads the nested dic_series_category
     * and dic_series_work_time names, so those objects must be non-null.
     */
    private void loadSeriesDetails() {
        mEdtName.setCursorVisible(false);
        mEdtName.setText(mSeriesDetails.name);
        mTvCategory.setText(mSeriesDetails.dic_series_category.name);
        reloadImages();
        // Money is shown with two decimals, for example deposit 500 becomes "¥ 500.00". The eye
        // icon shows icon_eye_3 when the amount is hidden (flag 1) and icon_eye_4 otherwise.
        mTvPriceDeposit.setText(String.format("¥ %.2f", mSeriesDetails.deposit));
        mTvPriceDeposit.setIconRight(mSeriesDetails.is_hide_deposit == 1 ? string(R.string.icon_eye_3) : string(R.string.icon_eye_4));
        mTvPricePrice.setText(String.format("¥ %.2f", mSeriesDetails.price));
        mTvPricePrice.setIconRight(mSeriesDetails.is_hide_price == 1 ? string(R.string.icon_eye_3) : string(R.string.icon_eye_4));
        // refund_type 1 shows strict; every other value shows loose. This matches
        // PolicyEditorFragment, which commits 1 only for the strict radio.
        mTvPricePolicy.setText(mSeriesDetails.refund_type == 1 ? "严格" : "宽松");
        mTvDetailsWorkTime.setText(mSeriesDetails.dic_series_work_time.name);
        // Example: photo_num 30 with give_type 1 gives "30 底片全送"; with give_type 0 it gives "30
        // 精修片全送".
        mTvDetailsPhotoNumber.setText(String.format("%d %s", mSeriesDetails.photo_num, mSeriesDetails.give_type == 1 ? "底片全送" : "精修片全送"));
        mTvDetailsModifyNumber.setText(String.valueOf(mSeriesDetails.modify_num));
        // Example: dress_num 2 and is_makeup 1 give "提供服装2套 提供化妆". dress_num 0 gives "不提供服装"
        // whatever the count field held.
        mTvDetailsDressMakeup.setText(String.format("%s %s", mSeriesDetails.dress_num == 0 ? "不提供服装" : String.format("提供服装%d套", mSeriesDetails.dress_num),
                mSeriesDetails.is_makeup == 1 ? "提供化妆" : "不提供化妆"));
        // Checking the switch fires its listener when the state changes, which builds the album
        // adapter and loads the albums for a series that already has any.
        mSwcDetailsAlbum.setChecked(mSeriesDetails.album_num > 0);
        mTvDetailsDescription.setText(mSeriesDetails.description);
        mTvOtherMoreInfo.setText(mSeriesDetails.other_product);
        // The visibility flags are inverted: 0 means shown, so the switch is on when the flag is
        // 0. saveSeries maps checked back to 0.
        mSwcOtherShowInHome.setChecked(mSeriesDetails.homepage_show_type == 0);
        mSwcOtherShowInApp.setChecked(mSeriesDetails.show_type == 0);
    }

    /**
     * Shows at most eight images, and adds the trailing add tile only when fewer than eight exist.
     * Example: 3 images give 3 image cells plus 1 add tile; 8 images give 8 cells and no tile.
     */
    private void reloadImages() {
        mRecyclerImageAdapter.clear();
        mRecyclerImageAdapter.add(ImageHolder.class, mImages.subList(0, Math.min(8, mImages.size())));
        if (mImages.size() < 8) {
            mRecyclerImageAdapter.add(AddImageHolder.class, 0);
        }
    }

    /**
     * Four-column grid. It is non-focusable so it does not take focus inside the scroll view.
     */
    private void initImageRecycler() {
        mRecyclerImage.setFocusable(false);
        mRecyclerImage.setFocusableInTouchMode(false);
        mRecyclerImage.setAdapter(mRecyclerImageAdapter = new RecyclerAdapter(this));
        mRecyclerImage.setLayoutManager(new GridLayoutManager(this, 4));

        // placeholder cells until the series is delivered and the images are reloaded
        for (int i = 0; i < 4 + Math.random() * 5; i++) {
            // The loop bound is re-drawn on every check and lies in [4, 9). The first four passes
            // always run and a tenth never does, so between 4 and 9 add tiles appear until
            // reloadImages clears them.
            mRecyclerImageAdapter.add(AddImageHolder.class, 0);
        }
    }

    /**
     * Builds a three-tab pill indicator whose tabs call switchSteps with index 0, 1 or 2. adjust
     * mode spreads the tabs across the full width.
     */
    private void initStepsIndicator() {
        mIndicatorSteps.setBackgroundResource(R.drawable.series_editor_indicator_steps_bg);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // The titles are price, details and optional, in the same order as the step
                // numbers used by switchSteps.
                clipPagerTitleView.setText(Switchs.get(index, null, new String[]{"价格", "详情", "选填"}));
                clipPagerTitleView.setTextColor(color(R.color.textTitle));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setTextSize(DisplayUtils.sp2px(13));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchSteps(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill is inset by 5dp on every side. Its height is the indicator's layout
                // height minus twice the inset, and its radius is half that, giving rounded ends.
                // Example at 3x density: layout height 120px and inset 15px give a 90px line with
                // a 45px radius.
                float height = DisplayUtils.dp2px(5);
                // This reads the pixel height from the layout params, so the indicator's layout
                // height needs to be a fixed size rather than a match or wrap constant.
                float indicatorHeight = mIndicatorSteps.getLayoutParams().height - 2 * height;
                indicator.setRoundRadius(indicatorHeight / 2);
                indicator.setLineHeight(indicatorHeight);
                indicator.setLineWidth(DisplayUtils.dp2px(90));
                indicator.setXOffset(height);
                indicator.setYOffset(height);
                indicator.setColors(color(R.color.color_primary));
                return indicator;
            }
        });
        mFragmentContainerHelper = new FragmentContainerHelper();
        mFragmentContainerHelper.attachMagicIndicator(mIndicatorSteps);
        mIndicatorSteps.setNavigator(commonNavigator);
    }

    /**
     * Create mode asks for confirmation before leaving. Confirming calls the superclass back
     * handling, so nothing is saved. Edit mode leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (mIsCreateMode) {
            NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("是否退出编辑？") {
                @Override
                public boolean onPositive() {
                    SeriesEditorActivity.super.onBackPressed();
                    return super.onPositive();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs once the Courier delivers the parcel. It picks the mode, builds mSeriesDetails and
     * mImages, then fills the form, so the views and adapters set up in initView must already
     * exist.
     */
    @Override
    public void onParcelDelivery(Parcel parcel) {
        if (parcel.mSeries == null) {
            mIsCreateMode = true;
            // The create defaults use -1 for category_id and work_time so that check() reports
            // them until the user picks one. refund_type 1 starts as strict, show_type 1 leaves
            // the in-app switch off, and album_provide_type 2 selects radio 0.
            mSeriesDetails = ObjectUtils.inflaterNullField(new SeriesInfo());
            mSeriesDetails.album_provide_type = 2;
            mSeriesDetails.category_id = -1;
            mSeriesDetails.work_time = -1;
            mSeriesDetails.refund_type = 1;
            mSeriesDetails.show_type = 1;
            mImages = new ArrayList<>();
            mTvCommit.setText("下一步");
        } else {
            mIsCreateMode = false;
            mImages = new ArrayList<>();
            mSeriesDetails = ObjectUtils.copy(parcel.mSeries);
            // The cover goes first, then tb_series_images in order. This keeps the rule that index
            // 0 is the cover, which saveSeries and ImageHolder rely on.
            mImages.add(new PBImage(mSeriesDetails.cover_url));
            for (ImageMeta image : mSeriesDetails.tb_series_images) {
                mImages.add(new PBImage(image.url));
            }
            mTvCommit.setText("保存");
        }

        loadSeriesDetails();
        // Asks the framework to rebuild the options menu now that the mode is known.
        invalidateOptionsMenu();
    }

    // 0:价格 1:详情 2:选填
    private void switchSteps(int step) {
        // Updates only the indicator highlight; the visibility lines below do the actual page
        // switch between the three layouts.
        mFragmentContainerHelper.handlePageSelected(step);
        mLayoutPrice.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        mLayoutDetails.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mLayoutOther.setVisibility(step == 2 ? View.VISIBLE : View.GONE);

        // The label tracks the step the user is on. Only the price step in create mode says next
        // step; every other combination says save.
        if (step == 0 && mIsCreateMode) {
            mTvCommit.setText("下一步");
        } else {
            mTvCommit.setText("保存");
        }

        // Posted so the scroll runs after the visibility change has been laid out. The scroll
        // target sits 12dp above the indicator, so the tabs stay visible.
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.smoothScrollTo(0, mIndicatorSteps.getTop() - DisplayUtils.dp2px(12));
            }
        });
    }

    /**
     * Final gate before any network work. check(0) runs every rule; only when it passes is the
     * progress dialog opened and the upload-then-save chain started.
     */
    private void save() {
        String check = check(0);
        if (check == null) {
            saveImages(ProgressDialog.show(this));
        } else {
            negative(check);
        }
    }

    // 0: all fields, 1: price step, 2: details step
    private String check(int step) {
        // These basic rules run for every step value, so check(1) and check(2) also stop on a
        // missing name, category or image. Rules are tried in order and only the first failure
        // message is returned.
        if (mEdtName.length() == 0) {
            return "套系名称不能为空";
        } else if (Texts.length(mEdtName.getText().toString()) > 40) {
            return "套系名称不能超过40个字符";
        } else if (mSeriesDetails.category_id < 0) {
            return "请选择分类";
        } else if (mImages.isEmpty()) {
            return "请至少添加一张图片";
        }
        if (step == 0 || step == 1) {
            // Price and deposit must both be positive, and the deposit may not exceed the price.
            // Example: price 300 with deposit 500 returns "定金的价格不能高于价格"; equal amounts pass.
            if (mSeriesDetails.price <= 0) {
                return "请输入价格";
            } else if (mSeriesDetails.deposit <= 0) {
                return "请输入定金";
            } else if (mSeriesDetails.deposit > mSeriesDetails.price) {
                return "定金的价格不能高于价格";
            }
        }
        if (step == 0 || step == 2) {
            if (mSeriesDetails.photo_num <= 0) {
                return "请输入原片数量";
            } else if (mSeriesDetails.modify_num <= 0) {
                return "请输入精修片数量";
            } else if (mSeriesDetails.modify_num > mSeriesDetails.photo_num) {
                return "原片数量不能少于精修片数量";
            } else if (mSwcDetailsAlbum.isChecked() && mRdoDetailsAlbum0.isChecked() && mSeriesDetails.albums.isEmpty()) {
                return "您还未选配相册";
            } else if (TextUtils.isEmpty(mSeriesDetails.description)) {
                return "请输入温馨提示";
            } else if (mSeriesDetails.work_time < 0) {
                return "请选择拍摄时长";
            }
        }
        return null;
    }

    /**
     * Uploads only the images that have no net path yet. Each one is recorded by its local file
     * path so the returned URLs can be written back onto the matching PBImage before saveSeries
     * runs.
     */
    private void saveImages(ProgressDialog progressDialog) {
        ImageUploader uploader = ImageUploader.getInstance();
        // Cancelling the progress dialog stops the shared uploader instance.
        progressDialog.setOnCancelListener(new ProgressDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                uploader.cancel();
            }
        });

        final HashMap<String, PBImage> imagesIndex = new HashMap<>();
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            PBImage mImage = mImages.get(i);
            DebugUtil.log("SeriesEditorActivity#saveImages @ %s,%s", mImage.getLocalPath(), mImage.getNetPath());
            // Images that already have a net path, such as those loaded from an existing series,
            // are skipped. With no pending uploads the chain goes straight to saveSeries.
            if (TextUtils.isEmpty(mImage.getNetPath())) {
                String path = mImage.getLocalPath().getPath();
                imagesIndex.put(path, mImage);
                images.add(path);
            }
        }

        DebugUtil.log("SeriesEditorActivity#saveImages @ %s", images.isEmpty());

        if (images.isEmpty()) {
            saveSeries(progressDialog);
        } else {
            final ProgressDialog dialog = progressDialog;
            // The counter starts at 0 of n and is refreshed on each progress callback with the
            // uploader's index.
            dialog.content(String.format("正在上传图片(0/%d)", images.size()));
            uploader.upload(images, new ImageUploader.ProgressListener() {
                @Override
                public void update(int index, double progress) {
                    DebugUtil.log("SeriesEditorActivity#update @ %s,%s", index, progress);
                    dialog.content(String.format("正在上传图片(%d/%d)", index, images.size()));
                    dialog.update((float) progress);
                }

                @Override
                public void complete(List<String> res) {
                    // The results are matched to requests by position, so result i is taken to
                    // belong to images.get(i). A count mismatch is handled through failure, which
                    // shows the message, and then the dialog is dismissed.
                    if (res.size() != images.size()) {
                        failure("无法上传所有图片");
                        dialog.dismiss();
                    } else {
                        for (int i = 0; i < images.size(); i++) {
                            imagesIndex.get(images.get(i)).setNetPath(res.get(i));
                        }
                        saveSeries(dialog);
                    }
                }

                @Override
                public void failure(String error) {
                    negative(error);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Turns the model into flat form arguments and calls add or modify. By now every PBImage must
     * have a net path, because index 0 becomes cover_url and the rest become images entries.
     */
    private void saveSeries(ProgressDialog progressDialog) {
        progressDialog.content("正在保存套系");
        progressDialog.spin();

        for (PBImage mImage : mImages) {
            DebugUtil.log("SeriesEditorActivity#saveSeries @ %s,%s", mImage.getLocalPath(), mImage.getNetPath());
        }
        Map<String, Object> args = new HashMap<>();
        // The name is taken from the EditText at save time rather than from the model, which the
        // form never updates with it.
        args.put("name", mEdtName.getText());
        args.put("cid", mSeriesDetails.category_id);
        args.put("cover_url", mImages.get(0).getNetPath());
        // Create mode sends images[k] as bare URLs and albums without a series id. Example: three
        // images send cover_url from index 0 plus images[0] and images[1].
        if (mIsCreateMode) {
            for (int i = 1; i < mImages.size(); i++) {
                args.put("images[" + (i - 1) + "]", mImages.get(i).getNetPath());
            }
            for (int i = 0; i < mSeriesDetails.albums.size(); i++) {
                AlbumInfo albumsBean = mSeriesDetails.albums.get(i);
                args.put("albums[" + i + "].album_id", albumsBean.id);
                args.put("albums[" + i + "].size_id", albumsBean.size_id);
                // suit_id is sent only when non-zero; a zero suit_id is left out entirely.
                if (albumsBean.suit_id != 0) {
                    args.put("albums[" + i + "].suit_id", albumsBean.suit_id);
                }
            }
        } else {
            // Edit mode sends each extra image as a sequence and url pair, with sequence k
            // matching images[k]. Each album also carries the series id as sid.
            for (int i = 1; i < mImages.size(); i++) {
                args.put("images[" + (i - 1) + "].sequence", i - 1);
                args.put("images[" + (i - 1) + "].url", mImages.get(i).getNetPath());
            }
            for (int i = 0; i < mSeriesDetails.albums.size(); i++) {
                AlbumInfo albumsBean = mSeriesDetails.albums.get(i);
                args.put("albums[" + i + "].sid", mSeriesDetails.id);
                args.put("albums[" + i + "].album_id", albumsBean.id);
                args.put("albums[" + i + "].size_id", albumsBean.size_id);
                if (albumsBean.suit_id != 0) {
                    args.put("albums[" + i + "].suit_id", albumsBean.suit_id);
                }
            }
        }
        args.put("deposit", mSeriesDetails.deposit);
        args.put("is_hide_deposit", mSeriesDetails.is_hide_deposit);
        args.put("price", mSeriesDetails.price);
        args.put("is_hide_price", mSeriesDetails.is_hide_price);
        args.put("refund_type", mSeriesDetails.refund_type);
        args.put("work_time", mSeriesDetails.work_time);
        args.put("photo_num", mSeriesDetails.photo_num);
        args.put("give_type", mSeriesDetails.give_type);
        args.put("modify_num", mSeriesDetails.modify_num);
        args.put("dress_num", mSeriesDetails.dress_num);
        args.put("is_makeup", mSeriesDetails.is_makeup);
        // album_num is sent as 1 or 0 from the switch, not the stored count, so turning the switch
        // off sends 0 even if albums are still in the list.
        args.put("album_num", mSwcDetailsAlbum.isChecked() ? 1 : 0);
        args.put("album_provide_type", mSeriesDetails.album_provide_type);
        args.put("description", mSeriesDetails.description);
        // Both visibility switches are inverted back: checked sends 0, unchecked sends 1, matching
        // how loadSeriesDetails set them.
        args.put("show_type", mSwcOtherShowInApp.isChecked() ? 0 : 1);
        args.put("homepage_show_type", mSwcOtherShowInHome.isChecked() ? 0 : 1);
        args.put("other_product", mSeriesDetails.other_product);

        if (mIsCreateMode) {
            // On success the new id opens the details screen and this editor finishes. The
            // progress dialog is dismissed only on failure, where the server message is shown and
            // the form stays editable.
            API.ask(Series.class).add(args)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActivityObserver<ID>() {
                        @Override
                        public void onSuccess(ID id) {
                            SeriesDetailsActivity.start(SeriesEditorActivity.this, id.id);
                            finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            progressDialog.dismiss();
                            negative(msg);
                        }
                    });
        } else {
            API.ask(Series.class).modify(mSeriesDetails.id, args)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActivityObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            progressDialog.dismiss();
                            negative(msg);
                        }
                    });
        }
    }

    @OnClick({R.id.tv_commit, R.id.tv_category,
            R.id.tv_album_tips, R.id.tv_details_work_time,
            R.id.tv_details_photo_number, R.id.tv_details_modify_number,
            R.id.tv_details_dress_makeup, R.id.tv_details_description,
            R.id.tv_other_more_info, R.id.layout_price_click,
            R.id.tv_price_policy})
    public void onViewClicked(View view) {
        // Hides the name cursor on any tap so the field looks inactive whichever control opened a
        // dialog.
        mEdtName.setCursorVisible(false);
        switch (view.getId()) {
            case R.id.tv_commit:
                // Commit flow: the price rules (with the basic checks) must pass first. In create
                // mode on the price step this just advances to details; otherwise the detail rules
                // are checked next.
                String check = check(1);
                if (check != null) {
                    negative(check);
                } else if (mIsCreateMode && mLayoutPrice.getVisibility() == View.VISIBLE) {
                    switchSteps(1);
                } else {
                    check = check(2);
                    if (check != null) {
                        negative(check);
                    } else if (mIsCreateMode && mLayoutDetails.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mSeriesDetails.other_product)) {
                        ChooseDialog.Builder(this)
                                .setTitle("提示")
                                .setContent("您还有选填信息尚未填写，确认保存吗？")
                                .setNegativeButton("去填写", Color.BLACK, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switchSteps(2);
                                    }
                                })
                                .setPositiveButton("保存", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        save();
                                    }
                                })
                                .show();
                    } else {
                        save();
                    }
                }
                break;
            //分类-----------------------------------------------------------------------------------
            case R.id.tv_category:
                // Starts from the current category id, which is -1 in create mode. The commit
                // stores the chosen id, which unblocks the category rule in check().
                new CategoryDialog(this, mSeriesDetails.category_id) {
                    @Override
                    public void onCommit(Value value) {
                        mSeriesDetails.category_id = value.id;
                        mTvCategory.setText(value.name);
                    }
                };
                break;
            case R.id.tv_album_tips:
                WebViewActivity.start(this, new WebViewActivity.WebViewProvider() {
                    @Override
                    public String getTitle() {
                        return "系统相册";
                    }

                    @Override
                    public String getUrl() {
                        // A relative path handed to WebViewActivity; turning it into a full
                        // address happens there.
                        return "album/instruction/list/detail";
                    }
                });
                break;
            //套系详情-------------------------------------------------------------------------------
            case R.id.tv_details_work_time:
                // Like the category picker, the commit replaces work_time and its label, which
                // clears the work_time < 0 rule.
                new WorkTimeDialog(this, mSeriesDetails.work_time) {
                    @Override
                    public void onCommit(Value value) {
                        mSeriesDetails.work_time = value.id;
                        mTvDetailsWorkTime.setText(value.name);
                    }
                };
                break;
            case R.id.tv_details_photo_number:
                // The fragment reads the current values through the Parcel getters and writes them
                // back only through onCommit. The label is rebuilt in the same format as
                // loadSeriesDetails.
                PhotoNumberEditorFragment.show(getSupportFragmentManager(), new PhotoNumberEditorFragment.Parcel() {
                    @Override
                    public int photoNumber() {
                        return mSeriesDetails.photo_num;
                    }

                    @Override
                    public boolean give() {
                        return mSeriesDetails.give_type == 1;
                    }

                    @Override
                    public void onCommit(int photoNumber, boolean give) {
                        mSeriesDetails.photo_num = photoNumber;
                        mSeriesDetails.give_type = give ? 1 : 0;
                        mTvDetailsPhotoNumber.setText(String.format("%d %s", photoNumber, give ? "底片全送" : "精修片全送"));
                    }
                });
                break;
            case R.id.tv_details_modify_number:
                ModifyNumberEditorFragment.show(getSupportFragmentManager(), new ModifyNumberEditorFragment.Parcel() {
                    @Override
                    public int modifyNumber() {
                        return mSeriesDetails.modify_num;
                    }

                    @Override
                    public void onCommit(int modifyNumber) {
                        mSeriesDetails.modify_num = modifyNumber;
                        mTvDetailsModifyNumber.setText(String.valueOf(modifyNumber));
                    }
                });
                break;
            case R.id.tv_details_dress_makeup:
                // dress() is derived from a non-zero dress_num, so a count of 0 leaves the dress
                // box unchecked when the fragment opens.
                DressMakeupEditorFragment.show(getSupportFragmentManager(), new DressMakeupEditorFragment.Parcel() {
                    @Override
                    public boolean dress() {
                        return mSeriesDetails.dress_num != 0;
                    }

                    @Override
                    public int dressNumber() {
                        return mSeriesDetails.dress_num;
                    }

                    @Override
                    public boolean makeup() {
                        return mSeriesDetails.is_makeup == 1;
                    }

                    @Override
                    public void onCommit(int dressNumber, boolean makeup) {
                        mSeriesDetails.dress_num = dressNumber;
                        mSeriesDetails.is_makeup = makeup ? 1 : 0;
                        mTvDetailsDressMakeup.setText(String.format("%s %s", mSeriesDetails.dress_num == 0 ? "不提供服装" : String.format("提供服装%d套", mSeriesDetails.dress_num),
                                mSeriesDetails.is_makeup == 1 ? "提供化妆" : "不提供化妆"));
                    }
                });
                break;
            case R.id.tv_details_description:
                SeriesSetPromptTipFragment.newInstance(mSeriesDetails.description).show(getSupportFragmentManager(),
                        new SeriesSetPromptTipFragment.OnFinishListener() {
                            @Override
                            public boolean onFinish(String s) {
                                // Input longer than 2000 by Texts.length is refused with a toast
                                // showing the count. Returning false is passed back to the prompt
                                // fragment, and nothing is stored.
                                if (Texts.length(s) > 2000) {
                                    toast(String.format("输入文字太长（%d/2000）", Texts.length(s)));
                                    return false;
                                } else {
                                    mSeriesDetails.description = s;
                                    mTvDetailsDescription.setText(s);
                                    return true;
                                }
                            }
                        });
                break;
            //其他-----------------------------------------------------------------------------------
            case R.id.tv_other_more_info:
                // The title, hint and current text go to the shared text editor with a 2000 limit.
                // Returning null from commit is passed back to that editor after the model and
                // label are updated.
                TextEditorActivity.start(this, new TextEditorActivity.Parcel("更多信息", "包括相框，U盘等", mSeriesDetails.other_product) {
                    @Override
                    public int limit() {
                        return 2000;
                    }

                    @Override
                    public String commit(CharSequence text) {
                        mSeriesDetails.other_product = text.toString();
                        mTvOtherMoreInfo.setText(text);
                        return null;
                    }
                });
                break;
            //价格-----------------------------------------------------------------------------------
            case R.id.layout_price_click:
                // The edited amounts and hide flags go straight into the model. The labels are
                // rebuilt in the same format and with the same eye icons as loadSeriesDetails.
                PriceEditorFragment.show(getSupportFragmentManager(), new PriceEditorFragment.Parcel() {
                    @Override
                    public float deposit() {
                        return mSeriesDetails.deposit;
                    }

                    @Override
                    public float price() {
                        return mSeriesDetails.price;
                    }

                    @Override
                    public boolean hideDeposit() {
                        return mSeriesDetails.is_hide_deposit == 1;
                    }

                    @Override
                    public boolean hidePrice() {
                        return mSeriesDetails.is_hide_price == 1;
                    }

                    @Override
                    public void onCommit(float deposit, float price, boolean hideDeposit, boolean hidePrice) {
                        mSeriesDetails.deposit = deposit;
                        mSeriesDetails.is_hide_deposit = hideDeposit ? 1 : 0;
                        mSeriesDetails.price = price;
                        mSeriesDetails.is_hide_price = hidePrice ? 1 : 0;

                        mTvPriceDeposit.setText(String.format("¥ %.2f", mSeriesDetails.deposit));
                        mTvPriceDeposit.setIconRight(mSeriesDetails.is_hide_deposit == 1 ? string(R.string.icon_eye_3) : string(R.string.icon_eye_4));
                        mTvPricePrice.setText(String.format("¥ %.2f", mSeriesDetails.price));
                        mTvPricePrice.setIconRight(mSeriesDetails.is_hide_price == 1 ? string(R.string.icon_eye_3) : string(R.string.icon_eye_4));
                    }
                });
                break;
            case R.id.tv_price_policy:
                PolicyEditorFragment.show(getSupportFragmentManager(), new PolicyEditorFragment.Parcel() {
                    @Override
                    public int policy() {
                        return mSeriesDetails.refund_type;
                    }

                    @Override
                    public void onCommit(int policy) {
                        // The label uses 0 for loose and anything else for strict. The fragment
                        // commits only 0 or 1, and both readings agree on those values.
                        mSeriesDetails.refund_type = policy;
                        mTvPricePolicy.setText(policy == 0 ? "宽松" : "严格");
                    }
                });
                break;
        }
    }


    // 图片
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void startImageSelector() {
        // The selector starts from the current list and is capped at 8. Its committed list
        // replaces mImages entirely, so order and cover come from the selector's result.
        ImageSelectorActivity.start(this, new ImageSelectorActivity.Parcel() {
            @Override
            public void onCommit(List<PBImage> images) {
                mImages = images;
                reloadImages();
            }

            @Override
            public int limit() {
                return 8;
            }

            @Override
            public String title() {
                return "选择套系图片";
            }

            @Override
            public List<PBImage> obtainSelectedImages() {
                return mImages;
            }

            @Override
            public boolean needCamera() {
                return true;
            }
        });
    }

    /**
     * EventBus handler for album changes made on the album list screen. The albums are replaced
     * through ObjectUtils.copy and the strip is rebuilt, which needs the album adapter created by
     * the switch listener.
     */
    @Subscribe
    public void onUpdateAlbums(SeriesAlbumListActivity.UpdateAlbums albums) {
        mSeriesDetails.albums = ObjectUtils.copy(albums.albums, AlbumInfo.class);
        reloadAlbums();
    }

    // 内部类
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @PBDialogFragment.Configuration(animations = R.style.animations_edit, layout = R.layout.series_editor_fragment_photo_number, softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    public static class PhotoNumberEditorFragment extends PBDialogFragment implements Courier.Listener<PhotoNumberEditorFragment.Parcel> {
        /**
         * Dialog editing the total photo count and whether all originals are given. It shows the
         * current count as a hint, and on any dismissal commits either the parsed input or the
         * unchanged count.
         */
        @BindView(R.id.edt_photo_number)
        PBEditText mEdtPhotoNumber;
        @BindView(R.id.cbx_give)
        CheckBox mCbxGive;

        private Parcel mParcel;

        public static void show(FragmentManager manager, Parcel parcel) {
            Courier.post(new PhotoNumberEditorFragment(), parcel).show(manager, "");
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // The keyboard's action key closes the dialog, which runs onDismiss and so commits.
            mEdtPhotoNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    dismiss();
                    return false;
                }
            });
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;

            mEdtPhotoNumber.setHint(String.format("%d ", parcel.photoNumber()));
            mCbxGive.setChecked(parcel.give());
        }

        /**
         * An empty or non-numeric field makes parseInt throw, so the previous count is kept.
         * Example: "" or "abc" keeps 30, while "-3" parses and is committed, which check() later
         * rejects as not positive.
         */
        @Override
        public void onDismiss() {
            int photoNumber;
            try {
                photoNumber = Integer.parseInt(mEdtPhotoNumber.getText().toString());
            } catch (NumberFormatException e) {
                photoNumber = mParcel.photoNumber();
            }
            mParcel.onCommit(photoNumber, mCbxGive.isChecked());
        }


        public interface Parcel {
            int photoNumber();

            boolean give();

            void onCommit(int photoNumber, boolean give);
        }
    }

    /**
     * Dialog editing the retouched photo count. It follows the same hint, parse and fall-back
     * pattern as the photo count dialog.
     */
    @PBDialogFragment.Configuration(animations = R.style.animations_edit, layout = R.layout.series_editor_fragment_modify_number, softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    public static class ModifyNumberEditorFragment extends PBDialogFragment implements Courier.Listener<ModifyNumberEditorFragment.Parcel> {
        @BindView(R.id.edt_modify_number)
        PBEditText mEdtModifyNumber;

        private Parcel mParcel;

        public static void show(FragmentManager manager, Parcel parcel) {
            Courier.post(new ModifyNumberEditorFragment(), parcel).show(manager, "");
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            mEdtModifyNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    dismiss();
                    return false;
                }
            });
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;
            mEdtModifyNumber.setHint(String.format("%d ", parcel.modifyNumber()));
        }

        /**
         * Commits on every dismissal. Unparseable input falls back to the previous modifyNumber,
         * so closing without typing changes nothing.
         */
        @Override
        public void onDismiss() {
            int modifyNumber;
            try {
                modifyNumber = Integer.parseInt(mEdtModifyNumber.getText().toString());
            } catch (NumberFormatException e) {
                modifyNumber = mParcel.modifyNumber();
            }
            mParcel.onCommit(modifyNumber);
        }

        public interface Parcel {
            int modifyNumber();

            void onCommit(int modifyNumber);
        }
    }

    /**
     * Dialog editing the dress count and the makeup flag. The count field is hidden, not removed,
     * while the dress box is unchecked.
     */
    @PBDialogFragment.Configuration(animations = R.style.animations_edit, layout = R.layout.series_editor_fragment_dress_makeup, softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    public static class DressMakeupEditorFragment extends PBDialogFragment implements Courier.Listener<DressMakeupEditorFragment.Parcel> {
        @BindView(R.id.cbx_dress)
        CheckBox mCbxDress;
        @BindView(R.id.edt_dress_number)
        PBEditText mEdtDressNumber;
        @BindView(R.id.cbx_makeup)
        CheckBox mCbxMakeup;

        private Parcel mParcel;

        public static void show(FragmentManager manager, Parcel parcel) {
            Courier.post(new DressMakeupEditorFragment(), parcel).show(manager, "");
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            mEdtDressNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    dismiss();
                    return false;
                }
            });
            mCbxDress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // INVISIBLE rather than GONE keeps the row's layout stable while the box is
                    // toggled.
                    mEdtDressNumber.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;

            mCbxDress.setChecked(parcel.dress());
            mEdtDressNumber.setHint(String.format("%d 套", parcel.dressNumber()));
            mCbxMakeup.setChecked(parcel.makeup());
        }

        @Override
        public void onDismiss() {
            // An unchecked dress box always commits 0. A checked box with empty input falls back
            // to the previous count, which may itself be 0 and then still reads as no dress.
            int dressNumber = 0;
            if (mCbxDress.isChecked()) {
                try {
                    dressNumber = Integer.parseInt(mEdtDressNumber.getText().toString());
                } catch (NumberFormatException e) {
                    dressNumber = mParcel.dressNumber();
                }
            }
            mParcel.onCommit(dressNumber, mCbxMakeup.isChecked());
        }

        public interface Parcel {
            boolean dress();

            int dressNumber();

            boolean makeup();

            void onCommit(int dressNumber, boolean makeup);
        }
    }

    /**
     * Dialog editing deposit, price and their hide flags. Both amounts are parsed as floats on
     * dismissal, and each one independently falls back to its previous value.
     */
    @PBDialogFragment.Configuration(animations = R.style.animations_edit, layout = R.layout.series_editor_fragment_price, softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    public static class PriceEditorFragment extends PBDialogFragment implements Courier.Listener<PriceEditorFragment.Parcel> {
        @BindView(R.id.edt_deposit)
        PBEditText mEdtDeposit;
        @BindView(R.id.cbx_deposit)
        CheckBox mCbxDeposit;
        @BindView(R.id.edt_price)
        PBEditText mEdtPrice;
        @BindView(R.id.cbx_price)
        CheckBox mCbxPrice;

        private Parcel mParcel;

        public static void show(FragmentManager manager, Parcel parcel) {
            Courier.post(new PriceEditorFragment(), parcel).show(manager, "");
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            mEdtPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    mEdtPrice.requestFocus();
                    return false;
                }
            });
            mEdtDeposit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // The action key on the deposit field closes the dialog, which commits both
                    // amounts through onDismiss.
                    dismiss();
                    return false;
                }
            });
        }

        @Override
        public void onDismiss() {
            float deposit;
            try {
                // Each amount is parsed on its own. Example: deposit "" and price "299.5" keep the
                // old deposit and commit 299.5.
                deposit = Float.parseFloat(mEdtDeposit.getText().toString());
            } catch (NumberFormatException e) {
                deposit = mParcel.deposit();
            }

            float price;
            try {
                price = Float.parseFloat(mEdtPrice.getText().toString());
            } catch (NumberFormatException e) {
                price = mParcel.price();
            }
            mParcel.onCommit(deposit, price, mCbxDeposit.isChecked(), mCbxPrice.isChecked());
        }

        /**
         * The help icons log a user action and open a guide as a child fragment of this dialog.
         */
        @OnClick({R.id.tv_help_price, R.id.tv_help_deposit})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_help_price:
                    GetUserActionUtil.getUserAction("【编辑套系价格】点击灯泡");
                    SeriesPriceGuideFragment.show(getChildFragmentManager());
                    break;
                case R.id.tv_help_deposit:
                    GetUserActionUtil.getUserAction("【编辑套系定金】点击灯泡");
                    SeriesDepositGuideFragment.show(getChildFragmentManager());
                    break;
            }
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;

            // The current amounts appear only as hints, so an untouched field parses as empty and
            // keeps its value.
            mEdtDeposit.setHint(String.format("¥ %.2f", parcel.deposit()));
            mEdtPrice.setHint(String.format("¥ %.2f", parcel.price()));
            mCbxDeposit.setChecked(parcel.hideDeposit());
            mCbxPrice.setChecked(parcel.hidePrice());
        }

        public interface Parcel {
            float deposit();

            float price();

            boolean hideDeposit();

            boolean hidePrice();

            void onCommit(float deposit, float price, boolean hideDeposit, boolean hidePrice);
        }
    }

    /**
     * Dialog choosing the refund policy with two radios. Only the description for the checked
     * radio is shown.
     */
    @PBDialogFragment.Configuration(animations = R.style.animations_edit, layout = R.layout.series_editor_fragment_policy)
    public static class PolicyEditorFragment extends PBDialogFragment implements Courier.Listener<PolicyEditorFragment.Parcel> {
        @BindView(R.id.rdo_loose)
        RadioButton mRdoLoose;
        @BindView(R.id.rdo_strict)
        RadioButton mRdoStrict;
        @BindView(R.id.layout_loose)
        LinearLayout mLayoutLoose;
        @BindView(R.id.layout_strict)
        LinearLayout mLayoutStrict;

        private Parcel mParcel;

        public static void show(FragmentManager manager, Parcel parcel) {
            Courier.post(new PolicyEditorFragment(), parcel).show(manager, "");
        }

        @Override
        public void onParcelDelivery(Parcel parcel) {
            mParcel = parcel;

            // Any policy other than 1 is shown as loose, so the create default of 1 opens on
            // strict.
            mRdoLoose.setChecked(parcel.policy() != 1);
            mRdoStrict.setChecked(parcel.policy() == 1);
            mLayoutLoose.setVisibility(mRdoLoose.isChecked() ? View.VISIBLE : View.GONE);
            mLayoutStrict.setVisibility(mRdoStrict.isChecked() ? View.VISIBLE : View.GONE);
        }

        @OnClick({R.id.rdo_loose, R.id.rdo_strict, R.id.tv_save, R.id.tv_back})
        public void onViewClicked(View view) {
            // Save and back both just dismiss. Since onDismiss always commits, backing out also
            // keeps the radio currently selected.
            switch (view.getId()) {
                case R.id.tv_save:
                case R.id.tv_back:
                    dismiss();
                    break;
                case R.id.rdo_loose:
                case R.id.rdo_strict:
                    // The descriptions are refreshed on click, after the radio's checked state has
                    // changed.
                    mLayoutLoose.setVisibility(mRdoLoose.isChecked() ? View.VISIBLE : View.GONE);
                    mLayoutStrict.setVisibility(mRdoStrict.isChecked() ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        @Override
        public void onDismiss() {
            // Strict commits 1 and everything else commits 0, matching how the activity labels
            // refund_type.
            mParcel.onCommit(mRdoStrict.isChecked() ? 1 : 0);
        }

        public interface Parcel {
            int policy();

            void onCommit(int policy);
        }
    }

    /**
     * Launch argument for the editor. A null mSeries selects create mode; a series selects edit
     * mode and supplies the initial values.
     */
    public static class Parcel {
        final SeriesInfo mSeries;

        public Parcel() {
            mSeries = null;
        }

        public Parcel(SeriesInfo series) {
            mSeries = series;
        }
    }

    /**
     * Tile that opens the image selector. reloadImages places it after the images, and the remove
     * handler appends it again once the count drops below eight.
     */
    private class AddImageHolder extends RecyclerSquareViewHolder<Object> implements View.OnClickListener {
        public AddImageHolder(ViewGroup parent) {
            super(parent, R.layout.series_editor_item_image_add, DisplayUtils.width - DisplayUtils.dp2px(16));
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Object data) {

        }

        @Override
        public void onClick(View view) {
            startImageSelector();
        }
    }

    /**
     * Grid cell for one image, with a cover label and a remove button.
     */
    class ImageHolder extends RecyclerSquareImageHolder<PBImage> {
        @BindView(R.id.tv_cover)
        TextView mTvCover;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.series_editor_item_image, DisplayUtils.width - DisplayUtils.dp2px(16));
        }

        @Override
        protected boolean bindDataAble(int position, PBImage data, boolean able) {
            // The cover label follows an identity comparison with the first list element, so it
            // moves to whichever image is now first.
            mTvCover.setVisibility(mImages.get(0) == data ? View.VISIBLE : View.GONE);
            return able;
        }

        @Override
        protected void bindData(int position, PBImage data) {
            loadImageMatchView(mImageView, data.getPath());
        }

        /**
         * The remove handler relies on adapter positions matching mImages indexes, because images
         * come before the add tile.
         */
        @OnClick(R.id.tv_remove)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_remove:
                    int adapterPosition = getAdapterPosition();
                    mImages.remove(adapterPosition);
                    mRecyclerImageAdapter.remove(adapterPosition);

                    // When the cover is removed the new first item is rebound, so its cover label
                    // appears.
                    if (adapterPosition == 0) {
                        mRecyclerImageAdapter.notifyItemChanged(0);
                    }

                    // A size of 7 after removal means the list was full at 8 and had no add tile,
                    // so one is appended. Below that a tile already exists.
                    if (mImages.size() == 7) {
                        mRecyclerImageAdapter.add(AddImageHolder.class, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Fixed-size bordered "+" tile at position 0 of the album strip. It opens the album list
     * screen with the current albums converted to the bean type that screen uses.
     */
    private class AddAlbumHolder extends RecyclerAdapter.Holder<Object> implements View.OnClickListener {
        public AddAlbumHolder(ViewGroup parent) {
            super(parent, new PBTextView(parent.getContext()));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(54), DisplayUtils.dp2px(38));
            layoutParams.setMargins(DisplayUtils.dp2px(3), 0, DisplayUtils.dp2px(3), 0);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
            ((PBTextView) itemView).setGravity(Gravity.CENTER);
            ((PBTextView) itemView).setText(R.string.icon_add02);
            ((PBTextView) itemView).setBorder(color(R.color.Grey500), 1);
        }

        @Override
        protected void bindData(int position, Object data) {

        }

        @Override
        public void onClick(View view) {
            SeriesAlbumListActivity.start(SeriesEditorActivity.this, ObjectUtils.copy(mSeriesDetails.albums, com.selmetia.selmetia.api.Series.SeriesDetails.AlbumsBean.class));
        }
    }

    /**
     * Thumbnail for one chosen album. Tapping it opens a preview of all albums at this album's
     * index.
     */
    public class AlbumHolder extends RecyclerAdapter.Holder<AlbumInfo> implements View.OnClickListener {
        public AlbumHolder(ViewGroup parent) {
            super(parent, new ImageView(parent.getContext()));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(54), DisplayUtils.dp2px(38));
            layoutParams.setMargins(DisplayUtils.dp2px(3), 0, DisplayUtils.dp2px(3), 0);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, AlbumInfo data) {
            loadImageMatchView((ImageView) itemView, data.cover_url);
        }

        @Override
        public void onClick(View view) {
            SeriesAlbumPreviewActivity.start(SeriesEditorActivity.this, new SeriesAlbumPreviewActivity.Parcel() {
                @Override
                public List<AlbumInfo> albums() {
                    return mSeriesDetails.albums;
                }

                @Override
                public int position() {
                    // Subtracts 1 because the add tile holds adapter position 0. Example: the
                    // first album sits at position 1 and maps to list index 0.
                    return getAdapterPosition() - 1;
                }
            });
            // Replaces the default transition with pop-in and fade-out for the preview screen.
            overridePendingTransition(R.anim.pop_in, R.anim.fade_out);
        }
    }
}
