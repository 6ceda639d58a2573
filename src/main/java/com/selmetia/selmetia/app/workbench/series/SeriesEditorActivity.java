/*
 * Edits one photo-service series in a step-by-step screen made of a header (name, category, image
 * grid, video status) and a step recycler that shows one content page at a time. The page holders
 * all read and write the activity's shared mSeriesInfo, the specification lists and checkedIds, so
 * a change made on one page is seen by the next page that binds. The parcel arrives in
 * onDataReceived. Create mode builds a blank info and gives loadSeriesInfo to the parcel as its
 * callback, while edit mode fetches the details from the server. loadSeriesInfo fills the header
 * and calls switchSteps(0), which swaps in the holder for that step; marketing series use a
 * different first and last page. The commit button walks forward until saving is allowed, then
 * save runs check(-1) and uploads the images.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.bean.SeriesPromotionInfo;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.api.server.Storage;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity$TitleNavigatorAdapter;
import com.selmetia.selmetia.app.setting.StorageSettingActivity;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.app.workbench.series.dialog.SeriesWorkTimeDialog$show$1;
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity;
import com.selmetia.selmetia.app.workbench.series.questionnaire.SeriesQuestionnaireSelectorActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.bean.BeanUrl;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonSquareImageHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonSquareViewHolder;
import com.selmetia.selmetia.pages.agreement.AgreementCustomerActivity;
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity;
import com.selmetia.selmetia.pages.series.dialog.SeriesSetPromptTipSettingDialog;
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity;
import com.selmetia.selmetia.pages.series.edit.SeriesStudioPaySetting;
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity;
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity;
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationAdapter;
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter;
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter;
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorDressMakeupDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorModifyNumDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorModifyPriceDecorateDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPhotoNumDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPolicyDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPriceAndDeposit1Dialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPriceAndDeposit2Dialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorRepositoryDialog;
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorShotTimeDialog;
import com.selmetia.selmetia.pages.series.policy.dialog.SeriesPolicyTipsDialog;
import com.selmetia.selmetia.pages.series.questionnaire.dialog.QuestionnaireGuideDialog;
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;
import com.selmetia.selmetia.tools.image.ImageLoader;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.widget.picker.DateTimePicker;
import component.ui.widget.picker.SinglePicker;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.android.viewer.agent.OverAnimationAgent;
import component.utilities.android.viewer.use.Guider$Frame$Builder;
import component.utilities.date.DateUtils2;
import component.utilities.reflect.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;
import io.socket.parser.IOParser;
import io.socket.utf8.UTF8;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.dranetix.openid.a;

/**
 * The screen implements DataIntent.Listener so that the parcel built by intent() is delivered to
 * onDataReceived. The view fields below are assigned in bindView and then used by
 * initViewBeforeDataIntent, onDataReceived and every page holder.
 */
public class SeriesEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Tab titles for a normal series (price, details, other). Index i is the tab for step i in
     * switchSteps, which maps 0, 1 and 2 to Content1Holder, Content2Holder and Content3Holder.
     */
    public static final String[] INDICATOR_TITLES_NORMAL = {"价格", "详情", "其他"};
    /**
     * Tab titles for a marketing series (promotion info, details, optional). loadSeriesInfo picks
     * this array when mIsMarketing is set, and switchSteps maps its steps to Content4Holder,
     * Content2Holder and Content5Holder.
     */
    public static final String[] INDICATOR_TITLES_MARKETING = {"促销信息", "详情", "选填"};

    public PBEditText mEdtName;

    public PBTextView mTvCategory;
    public RecyclerView mRecyclerImage;
    public FragmentContainerHelper mFragmentContainerHelper;
    public MagicIndicator mIndicatorSteps;
    public RecyclerView mRecyclerSteps;
    public ScrollView mScroll;
    public PBTextView mTvSeriesVideoStatus;
    public TextView mActionCommit;
    public CommonRecyclerAdapter mRecyclerImageAdapter;
    public CommonRecyclerAdapter mRecyclerStepsAdapter;
    public View mLlSeriesVideo;

    /**
     * True means the price is set per specification rather than as a single price and deposit. It
     * starts from SpecificationUtil in loadSeriesInfo and is flipped by the single and multi
     * checkboxes. It also switches check() from the deposit-versus-price rule to the rule that
     * both specification lists must be non-empty.
     */
    public boolean haveSpecification = false;
    /**
     * Specification types and priced detail rows, shared by Content1Holder and Content4Holder.
     * loadSeriesInfo and onSpecificationCommit clear these same list objects and refill them; they
     * are never reassigned. The specification screens receive copies.
     */
    public final ArrayList<SeriesSpecificationTypeAdapter.SpecificationType> specificationTypes = new ArrayList<>();
    public final ArrayList<SeriesSpecificationDetailAdapter.Item> specificationDetails = new ArrayList<>();
    /**
     * The series being edited. Every page holder reads its fields when binding and writes them on
     * user input. Content2Holder.onUpdateSupport can replace the whole object, after which all
     * pages see the new instance.
     */
    public SeriesInfo mSeriesInfo;
    public boolean mIsMarketing;
    /**
     * In create mode, uploads and the specification screens get no series id (null); in edit mode
     * they get mSeriesInfo.id.
     */
    public boolean mIsCreateMode;
    public SeriesEditorActivity$Parcel mParcel;
    /**
     * Set by save before the upload starts, so that a second tap does nothing while a submission
     * is running.
     */
    public boolean mSubmitting;
    /**
     * Decides what the commit button does. It is false only from the start of create mode until
     * switchSteps moves to any step other than 0; while false the button reads "下一步" (next) and
     * advances, afterwards it reads "保存" (save) and saves.
     */
    public boolean mSaveAble = true;
    /**
     * Backing list for the image grid; its first entry is the cover. ImageHolder removes entries
     * by adapter position, so its order must match the adapter's image cells. The list holds at
     * most 81 images.
     */
    public ArrayList mImages;
    /**
     * Customer ids for "partly visible" series. It is seeded from
     * tb_user_series_customer_relations in loadSeriesInfo and handed to the show-type setting
     * screen as the same set object.
     */
    public final HashSet checkedIds = new HashSet<>();

    /**
     * In create mode the start is only allowed after the server confirms another series may be created.
     */
    public static void intent(Context context, SeriesEditorActivity$Parcel value, SeriesEditorActivity$StartCallback startCallback) {
        // The parcel is packed into the intent first, so the callback always receives a
        // ready-to-launch intent in both modes.
        Intent intent = DataIntent.post(context, SeriesEditorActivity.class, value);
        // Editing an existing series needs no server permission check, so the intent goes straight
        // to the callback.
        if (!value.isCreateMode) {
            startCallback.afterChecked(intent);
            return;
        }

        // Creating a series first asks the server through checkCanCreate, with the result
        // delivered on the main thread. SeriesEditorActivity$1 keeps the callback, intent and
        // context so it can decide afterwards whether to launch.
        API.ask(Series.class)
                .checkCanCreate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SeriesEditorActivity$1(startCallback, intent, context));
    }

    /**
     * @see #intent(Context, SeriesEditorActivity$Parcel, SeriesEditorActivity$StartCallback)
     */
    public static void start(Context context, SeriesEditorActivity$Parcel value) {
        // The callback is context::startActivity, so the screen opens only once intent() hands
        // over the intent, which in create mode happens after the server check.
        intent(context, value, context::startActivity);
    }

    @Override
    public final String getActivityTitle() {
        return "编辑套系";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.series_editor;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Registers the back-press callback SeriesEditorActivity$2 against this activity as
        // lifecycle owner, so the dispatcher drops it when the activity is destroyed.
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        getOnBackPressedDispatcher().addCallback(this, new SeriesEditorActivity$2(this, (byte) 0));

        UTF8.setCursorVisibleHelper(mEdtName);

        // Images are laid out in a four-column grid. The step recycler below uses a vertical list
        // but only ever holds the one page item that switchSteps puts there.
        mRecyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerImageAdapter = new CommonRecyclerAdapter(this);
        mRecyclerImage.setAdapter(mRecyclerImageAdapter);

        mRecyclerSteps.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerStepsAdapter = new CommonRecyclerAdapter(this);
        mRecyclerSteps.setAdapter(mRecyclerStepsAdapter);

        // The touch callback from SeriesEditorActivity$3 is attached to the image grid only; the
        // step recycler has no touch helper.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SeriesEditorActivity$3(this));
        touchHelper.attachToRecyclerView(mRecyclerImage);
    }

    @Override
    public final void bindView() {
        // bindView has to run before initViewBeforeDataIntent, because that method configures
        // mEdtName, mRecyclerImage and mRecyclerSteps, which are found here.
        mEdtName = findViewById(R.id.edt_name);
        mTvCategory = findViewById(R.id.tv_category);
        mRecyclerImage = findViewById(R.id.recycler_image);
        mTvSeriesVideoStatus = findViewById(R.id.tv_series_video_status);
        mIndicatorSteps = findViewById(R.id.indicator_steps);
        mRecyclerSteps = findViewById(R.id.recycler_steps);
        mScroll = findViewById(R.id.scroll);
        mActionCommit = findViewById(R.id.action_commit);
        mLlSeriesVideo = findViewById(R.id.ll_series_video);

        // the shared click handler opens the category manager, checks and saves, or runs the video
        // upload checks and then opens the video screen
        SeriesEditorActivity$$ExternalSyntheticLambda1 onClick = new SeriesEditorActivity$$ExternalSyntheticLambda1(this, (byte) 0);
        mTvCategory.setOnClickListener(onClick);
        mActionCommit.setOnClickListener(onClick);
        mLlSeriesVideo.setOnClickListener(onClick);
    }

    @Override
    public final void onDataReceived(Object data) {
        // The parcel is kept in mParcel because its title is read again at the end of this method.
        SeriesEditorActivity$Parcel value = (SeriesEditorActivity$Parcel) data;
        mIsCreateMode = value.isCreateMode;
        mIsMarketing = value.isMarketing;
        mParcel = value;

        // Create mode turns on the wizard (mSaveAble false) and starts from an empty SeriesInfo
        // instead of server data.
        if (mIsCreateMode) {
            setTitle("创建套系");

            mSaveAble = false;
            SeriesInfo info = new SeriesInfo();
            // check() and loadSeriesInfo read nested members such as dic_series_category, append
            // and tb_series_images without null checks, so the blank info is passed through
            // inflaterNullField before anything else uses it.
            ObjectUtils.inflaterNullField(info);
            mSeriesInfo = info;

            // New series allow studio payment by default; Content1Holder and Content4Holder show
            // this as "允许" (allowed).
            info.can_studio_pay = true;
            // The parcel applies its defaults to mSeriesInfo and is given loadSeriesInfo as the
            // callback, so the views are filled only after the defaults are in place.
            value.inflaterDefaultValue(getSupportFragmentManager(), mSeriesInfo, this::loadSeriesInfo, false);
        } else {
            int seriesId = value.seriesId;
            // Edit mode loads the series details by id on the main thread; the response goes to
            // SeriesSortResultObserver created with mode 9.
            API.ask(Series.class).details(seriesId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeriesSortResultObserver(this, (byte) 9));
        }

        String title = mParcel.title;
        // A title carried in the parcel overrides both the create title set above and the default
        // from getActivityTitle.
        if (title != null) {
            setTitle(title);
        }
    }

    /**
     * @param step -1 checks every step, otherwise only the given one
     * @return the first problem found, or null when everything is filled in
     */
    public final String check(int step) {
        // The header rules run for every step value, so no step can pass without a name, a
        // category and at least one image. length() counts characters: a 40-character name passes
        // and a 41-character name fails.
        if (mEdtName.length() == 0) {
            return "套系名称不能为空";
        }

        if (mEdtName.length() > 40) {
            return "套系名称不能超过40个字符";
        }

        // A negative category id counts as "no category chosen".
        if (mSeriesInfo.dic_series_category.id < 0) {
            return "请选择分类";
        }

        if (mImages.isEmpty()) {
            return "请至少添加一张图片";
        }

        // Step 0 rules: the promotion dates (marketing only) and the price rules. check(-1) runs
        // these together with the step 1 rules.
        if (step == -1 || step == 0) {
            if (mIsMarketing) {
                if (TextUtils.isEmpty(mSeriesInfo.append.promotion_end_time) || TextUtils.isEmpty(mSeriesInfo.append.promotion_start_time)) {
                    return "请选择开始/结束日期";
                }

                // The end time is rejected when DateUtils2 reports a negative day offset for it,
                // that is, an end day earlier than today.
                if (DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(mSeriesInfo.append.promotion_end_time)) < 0) {
                    return "结束日期不能小于今天";
                }

                // The span between start and end is limited to 1000 days by the same day-offset
                // helper.
                if (DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(mSeriesInfo.append.promotion_start_time),
                        DateUtils2.parseToCalendar(mSeriesInfo.append.promotion_end_time)) > 1000) {
                    return "有效期需小于1000天";
                }

                // Both times are turned into whole seconds since the epoch and compared, so
                // identical start and end times give 0 and are rejected, as is an end one minute
                // before the start.
                int endTimeValue = (int) (DateUtils2.parseToCalendar(mSeriesInfo.append.promotion_end_time).getTimeInMillis() / 1000L);
                int startTimeValue = (int) (DateUtils2.parseToCalendar(mSeriesInfo.append.promotion_start_time).getTimeInMillis() / 1000L);

                if (endTimeValue - startTimeValue <= 0) {
                    return "结束日期不能小于等于开始日期";
                }
            }

            // With specifications, prices live in the detail rows, so only their presence is
            // checked here. Without them, the deposit may equal the price but not exceed it: a
            // deposit of 600 against a price of 500 fails.
            if (haveSpecification) {
                if (specificationTypes.isEmpty() || specificationDetails.isEmpty()) {
                    return "请设置服务规格";
                }
            } else {
                if (mSeriesInfo.deposit > mSeriesInfo.price) {
                    return "定金的价格不能高于价格";
                }
            }
        }

        if (step == -1 || step == 1) {
            // Only the photo template (series_type 1) is checked here. In the video template,
            // photo_num and modify_num hold camera positions and minutes, so these rules would not
            // apply.
            if (mSeriesInfo.series_type == 1) {
                if (mSeriesInfo.dic_series_work_time.id < 0) {
                    return "请选择拍摄时长";
                }

                // At least one original photo is required, but zero retouched photos is allowed.
                // Retouched may not exceed originals: 25 retouched with 20 originals fails, 20
                // with 20 passes.
                if (mSeriesInfo.photo_num <= 0) {
                    return "请输入原片数量";
                }

                if (mSeriesInfo.modify_num < 0) {
                    return "请输入精修片数量";
                }

                if (mSeriesInfo.modify_num > mSeriesInfo.photo_num) {
                    return "原片数量不能少于精修片数量";
                }
            }
        }

        return null;
    }

    public final void save() {
        // Ignores the call while an earlier submission is still running.
        if (mSubmitting) return;

        // Saving validates every step (-1), not just the one on screen, so a problem on a page the
        // user never opened still blocks the save.
        String check = check(-1);
        if (check != null) {
            // The first problem text from check is passed on and the save stops, leaving
            // mSubmitting false and the button enabled.
            a.show(check);
            return;
        }

        // The flag and the disabled button are set before the upload starts, so repeated taps
        // cannot start a second upload.
        mSubmitting = true;
        mActionCommit.setEnabled(false);

        // Images are uploaded as series images; the series id is included only when editing, since
        // a new series has none yet.
        AbsUploader uploader = UploadTool.newImageUploader(this,
                ImageSource.SERIES_IMAGE, null, mIsCreateMode ? null : Integer.valueOf(mSeriesInfo.id));
        uploader.addAll(mImages);
        // All images, the cover first, are queued. The result goes to WorkVideoFacadeUpload1 with
        // the fragment manager and mode 2.
        uploader.start(new WorkVideoFacadeUpload1(this, getSupportFragmentManager(), (byte) 2));
    }

    public final void loadSeriesImages(ArrayList images) {
        // The list is kept by reference; ImageHolder removes entries from this same list, so the
        // grid and mImages stay in step.
        mImages = images;

        // The clear and the adds are grouped in one transaction on the adapter.
        mRecyclerImageAdapter.beginTransaction();
        mRecyclerImageAdapter.clear()
                .add(mImages, ImageHolder.class);

        // The "add" tile goes after the images only while there are fewer than 81. For example, 80
        // images give 80 cells plus the tile, while 81 images give 81 cells and no tile.
        if (mImages.size() < 81) {
            mRecyclerImageAdapter.add(AddImageHolder.class, 0);
        }

        mRecyclerImageAdapter.commitTransaction();
    }

    public final void loadSeriesInfo() {
        // SpecificationUtil decides from the loaded info whether this series is priced by
        // specification.
        haveSpecification = SpecificationUtil.haveSpecification(mSeriesInfo);
        if (haveSpecification) {
            // The lists are emptied only when the info has specifications; otherwise they keep
            // whatever they held.
            specificationTypes.clear();
            specificationDetails.clear();

            // convert the server's specification categories into editor types
            SeriesInfo.SeriesSpec seriesSpecs = mSeriesInfo.series_specs;
            List<SeriesInfo.SeriesSpecCategory> specsCategories = seriesSpecs.specs_categories;
            List<SeriesInfo.SeriesSpecItemParent> specsItems = seriesSpecs.specs_items;
            ArrayList<SeriesSpecificationTypeAdapter.SpecificationType> types = new ArrayList<>();
            // Each server category becomes one SpecificationType named after the category. Each
            // item name becomes a Specification, so a category with items A and B yields a type
            // with two specifications, A and B.
            for (SeriesInfo.SeriesSpecCategory category : specsCategories) {
                ArrayList<SeriesSpecificationAdapter.Specification> specifications = new ArrayList<>(category.items.size());
                for (String itemName : category.items) {
                    SeriesSpecificationAdapter.Specification specification = new SeriesSpecificationAdapter.Specification();
                    specification.name = itemName;
                    specifications.add(specification);
                }
                types.add(new SeriesSpecificationTypeAdapter.SpecificationType(category.name, new ArrayList<>(specifications)));
            }
            // The priced rows are converted by SpecificationUtil and appended after the types, so
            // both lists are filled together.
            ArrayList details = SpecificationUtil.convertDetails(specsItems);
            specificationTypes.addAll(types);
            specificationDetails.addAll(details);
        }

        // The tab titles follow the series kind, and switchSteps uses the same kind to pick the
        // page holders, so tab i always matches page i.
        String[] indicatorTitles = mIsMarketing ? INDICATOR_TITLES_MARKETING : INDICATOR_TITLES_NORMAL;
        mIndicatorSteps.setBackgroundResource(R.drawable.series_editor_indicator_steps_bg);
        CommonNavigator navigator = new CommonNavigator(this);

        navigator.setAdjustMode(true);
        navigator.setAdapter(new WorkPosterActivity$TitleNavigatorAdapter(this, indicatorTitles));
        // The container helper is tied to the indicator so that handlePageSelected in switchSteps
        // moves the tab highlight.
        mFragmentContainerHelper = new FragmentContainerHelper();
        mFragmentContainerHelper.mMagicIndicators.add(mIndicatorSteps);
        mIndicatorSteps.setNavigator(navigator);

        // checkedIds is rebuilt only when the series has customer relations; with none, the
        // earlier contents stay.
        if (!mSeriesInfo.tb_user_series_customer_relations.isEmpty()) {
            checkedIds.clear();
            for (SeriesInfo.CustomerRelationInfo relationInfo : mSeriesInfo.tb_user_series_customer_relations) {
                checkedIds.add(relationInfo.customer_id);
            }
        }

        mEdtName.setText(mSeriesInfo.name);
        mTvCategory.setText(mSeriesInfo.dic_series_category.name);

        // A video_type of 0 shows "未上传" (not uploaded); any other value shows "已上传" (uploaded).
        mTvSeriesVideoStatus.setText(mSeriesInfo.video_type == 0 ? "未上传" : "已上传");
        ArrayList<BeanImage> images = new ArrayList<>();
        // The cover URL, when present, becomes the first image, which is the one ImageHolder marks
        // with the cover badge.
        if (!TextUtils.isEmpty(mSeriesInfo.cover_url)) {
            images.add(new BeanImage(mSeriesInfo.cover_url));
        }
        // Gallery images fill the space left under the 81-image cap. With a cover and 100 gallery
        // entries, only the first 80 are looked at. Entries with an empty URL are skipped but
        // still count toward those 80, so the final list can be shorter.
        int num = Math.min(81 - images.size(), mSeriesInfo.tb_series_images.size());
        for (int i = 0; i < num; i++) {
            BeanUrl item = mSeriesInfo.tb_series_images.get(i);
            if (!TextUtils.isEmpty(item.getUrl())) {
                images.add(new BeanImage(item.getUrl()));
            }
        }

        // The grid is filled before the first page is shown, because check() and the pages rely on
        // mImages being set.
        loadSeriesImages(images);
        switchSteps(0);
    }

    public final void switchSteps(int step) {
        // mSelectedStep starts at -1, so the first call with 0 always proceeds; a call for the
        // step already shown does nothing.
        if (mSelectedStep == step) return;
        // Reaching any step other than 0 allows saving from then on. A new series therefore shows
        // "next" only on its first page.
        if (step != 0) {
            mSaveAble = true;
        }

        // The tab highlight moves before the page is chosen.
        mFragmentContainerHelper.handlePageSelected(step);
        Class<? extends CommonRecyclerAdapter.Holder> content;
        // Normal and marketing series share Content2Holder for step 1 and differ on steps 0 and 2;
        // other step values return without changing the page.
        if (!mIsMarketing) {
            switch (step) {
                case 0:
                    content = Content1Holder.class;
                    break;

                case 1:
                    content = Content2Holder.class;
                    break;

                case 2:
                    content = Content3Holder.class;
                    break;

                default:
                    return;
            }
        } else {
            switch (step) {
                case 0:
                    content = Content4Holder.class;
                    break;

                case 1:
                    content = Content2Holder.class;
                    break;

                case 2:
                    content = Content5Holder.class;
                    break;

                default:
                    return;
            }
        }
        // The page recycler holds exactly one item. The new holder gets null data and reads
        // everything from the activity's fields when it binds.
        mRecyclerStepsAdapter.clear()
                .add(content, null);

        // The label is refreshed on every switch so that it follows mSaveAble.
        if (mSaveAble) {
            mActionCommit.setText("保存");
        } else {
            mActionCommit.setText("下一步");
        }
        // Recorded only after a real switch, so an unknown step value leaves the previous step
        // recorded.
        mSelectedStep = step;
    }

    /**
     * Index of the page on screen, or -1 before the first switchSteps; the commit button adds one
     * to it to go forward.
     */
    public int mSelectedStep = -1;

    public void onViewClicked(View view) {
        // Focus leaves the name field before any action.
        mEdtName.clearFocus();

        int id = view.getId();
        if (id == R.id.action_commit) {
            // In the wizard, the commit button moves one step forward instead of saving. In create
            // mode this goes from step 0 to 1, which also turns the button into "save".
            if (!mSaveAble) {
                switchSteps(mSelectedStep + 1);
                return;
            }

            save();
        }
    }

    /**
     * One square cell of the image grid. It loads the image, marks position 0 as the cover and
     * removes its image on request.
     */
    public class ImageHolder extends CommonSquareImageHolder<BeanImage> {
        private TextView mTvCover;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.series_editor_item_image, DisplayUtils.width - DisplayUtils.dp2px(16.0F));
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            mTvCover = itemView.findViewById(R.id.tv_cover);
            itemView.findViewById(R.id.tv_remove).setOnClickListener(this::onViewClicked);
        }

        @Override
        public void bindData(int position, BeanImage data) {
            // Each bind builds a Glide-backed loader for the cell's context, shows the standard
            // placeholder while loading and fits the image to the cell.
            ImageLoader loader = new ImageLoader(Glide.with(mImageView.getContext()));
            ImageRequest request = loader.load(data, null);
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(mImageView);

            // The badge depends only on the position, so a cell that moves to position 0 must be
            // rebound to show it.
            updateCoverBadge(position);
        }

        public void updateCoverBadge(int position) {
            mTvCover.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.tv_remove) {
                // Adapter positions match mImages indexes because the add tile, when present, is
                // always last.
                int position = getAdapterPosition();
                mImages.remove(position);

                mRecyclerImageAdapter.remove(position);
                // the first image is the cover, its badge has to be refreshed
                if (position == 0) {
                    // After the cover is removed, the next image moves to position 0 and is
                    // rebound so its cover badge appears.
                    mRecyclerImageAdapter.notifyItemChanged(0);
                }

                // A count of exactly 80 after removal means the grid was full at 81 and had no
                // tile, so the tile is added back. Lower counts already have one.
                if (mImages.size() == 80) {
                    mRecyclerImageAdapter.add(AddImageHolder.class, 0);
                }
            }
        }
    }

    /**
     * The trailing "add" tile of the image grid. It appears only while the grid has fewer than 81
     * images.
     */
    public class AddImageHolder extends CommonSquareViewHolder<Object> implements View.OnClickListener {
        // The screen, as the holder's helper classes (SeriesEditorActivity$ContentNHolder$n) reach it
        public final SeriesEditorActivity this$0 = SeriesEditorActivity.this;

        public AddImageHolder(ViewGroup parent) {
            super(parent, R.layout.series_editor_item_image_add, DisplayUtils.width - DisplayUtils.dp2px(16.0F));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap opens CommonTextInputActivity.TEMPLATE, and
            // SeriesEditorActivity$AddImageHolder$1 receives the result.
            CommonTextInputActivity.TEMPLATE.start(SeriesEditorActivity.this, new SeriesEditorActivity$AddImageHolder$1(this));
        }
    }

    /**
     * Step 0 page for normal series: single price or specification pricing, studio payment, refund
     * policy, questionnaire and storage settings, all shown from mSeriesInfo.
     */
    public class Content1Holder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (SeriesEditorActivity$ContentNHolder$n) reach it
        public final SeriesEditorActivity this$0 = SeriesEditorActivity.this;


        private PBTextView mTvPrice;
        private PBTextView mTvStudioPay;
        private PBTextView mTvDeposit;
        private PBTextView mTvPriceSpecification;
        private PBTextView mTvDepositSpecification;
        private PBTextView mTvPolicy;
        private PBTextView mTvPolicySubTitle;
        private PBTextView tvSettingStatus;
        private TextView tvQuestionTips;
        PBTextView tvStorageSetting;
        private LinearLayout llPrice;
        private LinearLayout llPriceSpecification;
        private LinearLayout llSpecification;
        private AppCompatCheckBox checkBoxSingle;
        private AppCompatCheckBox checkBoxMulti;
        private PBTextView tvSpecificationNum;

        public Content1Holder(ViewGroup parent) {
            super(parent, R.layout.series_editor_content_1);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvStudioPay = itemView.findViewById(R.id.tv_studio_pay);
            mTvDeposit = itemView.findViewById(R.id.tv_deposit);
            mTvPriceSpecification = itemView.findViewById(R.id.tv_specification_price);
            mTvDepositSpecification = itemView.findViewById(R.id.tv_specification_deposit);
            mTvPolicy = itemView.findViewById(R.id.tv_policy);
            mTvPolicySubTitle = itemView.findViewById(R.id.tv_policy_sub_title);
            tvSettingStatus = itemView.findViewById(R.id.tv_setting_status);
            tvQuestionTips = itemView.findViewById(R.id.tv_question_tips);
            tvStorageSetting = itemView.findViewById(R.id.tv_storage_setting);
            llPrice = itemView.findViewById(R.id.layout_price);
            llPriceSpecification = itemView.findViewById(R.id.layout_specification_price);
            llSpecification = itemView.findViewById(R.id.layout_specification);
            checkBoxSingle = itemView.findViewById(R.id.cb_check_single_specification);
            checkBoxMulti = itemView.findViewById(R.id.cb_check_multi_specification);
            tvSpecificationNum = itemView.findViewById(R.id.tv_specification_num);

            checkBoxSingle.setOnClickListener(this::onViewClicked);
            checkBoxMulti.setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.layout_price).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_policy).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_policy_sub_title).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.rl_question).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_question_tips).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.rl_storage_setting).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.layout_specification_type).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.rl_studio_pay).setOnClickListener(this::onViewClicked);

            llPriceSpecification.setOnClickListener(this::onViewClicked);
        }

        @Override
        public void bindData(int position, Object data, List payloads) {
            // Every bind refreshes each section from the shared state, so changes made while this
            // page was off screen appear when it returns.
            updatePrice();
            updatePolicy();
            updateQuestionnaire();
            updateStorageSetting();
            updateSpecificationUI();
            updateStudioPay();

            // guide to the questionnaire setting
            if (getIntent().getBooleanExtra("SHOW_SURVEY", false)) {
                mScroll.post(this::scrollToQuestionnaire);
            }
        }

        void scrollToQuestionnaire() {
            mScroll.fullScroll(View.FOCUS_DOWN);
            // The guide waits 240 ms after the scroll starts, so it is placed once the
            // questionnaire row is on screen.
            tvSettingStatus.postDelayed(this::showSurveyGuide, 240L);
        }

        final void updatePrice() {
            // The amount is shown with two decimals after the user's unit symbol: a price of
            // 1288.5 becomes the symbol, a space and "1288.50".
            mTvPrice.setText(String.format("%s %.2f", Session.sSession.getUserInfo().getShowUnitSymbol(), mSeriesInfo.price));
            // The eye icon is icon_eye_3 when the hide flag is 1 and icon_eye_4 otherwise; the
            // deposit uses its own flag.
            mTvPrice.setIconRight(getString(mSeriesInfo.is_hide_price == 1 ?
                    R.string.icon_eye_3 : R.string.icon_eye_4));
            mTvDeposit.setText(String.format("%s %.2f", Session.sSession.getUserInfo().getShowUnitSymbol(), mSeriesInfo.deposit));
            mTvDeposit.setIconRight(getString(mSeriesInfo.is_hide_deposit == 1 ?
                    R.string.icon_eye_3 : R.string.icon_eye_4));
        }

        final void updateStudioPay() {
            mTvStudioPay.setText(mSeriesInfo.can_studio_pay ?
                    " 允许" : " 不允许");
        }

        final void updatePolicy() {
            // A hidden refund policy shows "不显示" (not shown); otherwise refund_type 1 shows "严格"
            // (strict) and any other value "宽松" (lenient). The tips subtitle appears only when the
            // policy is hidden.
            mTvPolicy.setText(mSeriesInfo.is_hide_refund == 1 ? "不显示" : mSeriesInfo.refund_type == 1 ? "严格" : "宽松");
            mTvPolicySubTitle.setVisibility(mSeriesInfo.is_hide_refund == 1 ? View.VISIBLE : View.GONE);
        }

        final void updateQuestionnaire() {
            tvSettingStatus.setText(mSeriesInfo.is_open_question > 0 ? "已设置" : "未设置");
            tvQuestionTips.setText(mSeriesInfo.is_open_question > 0 ? "* 预览调查问卷" : "* 什么是客户调查问卷？");
        }

        private void updateSpecificationUI() {
            // The two checkboxes act as a pair: exactly one of them is checked and follows
            // haveSpecification.
            if (haveSpecification) {
                checkBoxSingle.setChecked(false);
                checkBoxMulti.setChecked(true);

                // The range block appears only when both types and detail rows exist; with either
                // list empty, the texts are cleared and the block hidden.
                if (!specificationTypes.isEmpty() && !specificationDetails.isEmpty()) {
                    tvSpecificationNum.setText("共" + specificationDetails.size() + "种规格");
                    llPriceSpecification.setVisibility(View.VISIBLE);
                    SpecificationUtil.MinMaxData data = SpecificationUtil.getMinMaxPrice(specificationDetails);
                    double minPrice = data.minPrice;
                    double maxPrice = data.maxPrice;
                    double minDeposit = data.minDeposit;
                    double maxDeposit = data.maxDeposit;
                    String unitSymbol = Session.sSession.getUserInfo().getShowUnitSymbol();
                    // Equal minimum and maximum show one amount; otherwise both are shown joined
                    // by "~", for example rows priced 100 and 150 give a range from 100 to 150.
                    if (minPrice == maxPrice) {
                        mTvPriceSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minPrice));
                    } else {
                        mTvPriceSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minPrice) + "~" + CharsKt.formatWithoutTrailingZero(maxPrice));
                    }
                    if (minDeposit == maxDeposit) {
                        mTvDepositSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minDeposit));
                    } else {
                        mTvDepositSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minDeposit) + "~" + CharsKt.formatWithoutTrailingZero(maxDeposit));
                    }
                    // The specification amounts use the same hide flags, and so the same eye
                    // icons, as the single price.
                    mTvPriceSpecification.setIconRight(getString(mSeriesInfo.is_hide_price == 1 ?
                            R.string.icon_eye_3 : R.string.icon_eye_4));
                    mTvDepositSpecification.setIconRight(getString(mSeriesInfo.is_hide_deposit == 1 ?
                            R.string.icon_eye_3 : R.string.icon_eye_4));
                } else {
                    tvSpecificationNum.setText("");
                    llPriceSpecification.setVisibility(View.GONE);
                    mTvPriceSpecification.setText("");
                    mTvDepositSpecification.setText("");
                }
                // Multi mode shows the specification block in place of the single price row.
                llSpecification.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.GONE);
            } else {
                checkBoxSingle.setChecked(true);
                checkBoxMulti.setChecked(false);
                tvSpecificationNum.setText("");
                llPrice.setVisibility(View.VISIBLE);
                llSpecification.setVisibility(View.GONE);
            }
        }

        void updateStorageSetting() {
            // Each call sends a new request; SeriesEditorActivity$Content1Holder$1 handles the
            // response. It runs on every bind and again after the storage settings screen returns.
            API.ask(Storage.class)
                    .getSimpleConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeriesEditorActivity$Content1Holder$1(this));
        }

        /**
         * Both shared lists are cleared and refilled in place, so every holder keeps seeing the
         * same list objects. The two hide options are stored as 1 or 0 before the section is
         * redrawn.
         */
        public void onSpecificationCommit(List<SeriesSpecificationTypeAdapter.SpecificationType> types,
                List<SeriesSpecificationDetailAdapter.Item> details, boolean isHidePrice, boolean isHideDeposit) {
            specificationTypes.clear();
            specificationDetails.clear();
            specificationTypes.addAll(types);
            specificationDetails.addAll(details);
            mSeriesInfo.is_hide_price = isHidePrice ? 1 : 0;
            mSeriesInfo.is_hide_deposit = isHideDeposit ? 1 : 0;
            updateSpecificationUI();
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.cb_check_single_specification) {
                // Choosing single pricing only clears the flag; the lists are kept, so switching
                // back to multi shows the earlier specifications.
                haveSpecification = false;
                updateSpecificationUI();
            } else if (id == R.id.cb_check_multi_specification) {
                // Multi pricing is gated by requireVip. When it returns false the flag stays off,
                // and the redraw re-checks the single box.
                if (!BundleCompat.requireVip(SeriesEditorActivity.this, SeriesEditorActivity.this.getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                    haveSpecification = false;
                } else {
                    haveSpecification = true;
                }

                updateSpecificationUI();
            } else if (id == R.id.layout_price) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The price dialog is given the current price, deposit and their hide flags;
                // SeriesEditorActivity$Content1Holder$2 carries these and receives the result.
                SeriesEditorActivity$Content1Holder$2 parcel = new SeriesEditorActivity$Content1Holder$2(this,
                        mSeriesInfo.price, mSeriesInfo.is_hide_price, mSeriesInfo.deposit, mSeriesInfo.is_hide_deposit);
                BaseDialogFragment fragment = new SeriesEditorPriceAndDeposit1Dialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_policy) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The policy dialog starts from the current hide flag and refund type.
                SeriesEditorActivity$Content1Holder$3 parcel = new SeriesEditorActivity$Content1Holder$3(this,
                        mSeriesInfo.is_hide_refund, mSeriesInfo.refund_type);
                BaseDialogFragment fragment = new SeriesEditorPolicyDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_policy_sub_title) {
                new SeriesPolicyTipsDialog().show(getSupportFragmentManager(), "");
            } else if (id == R.id.rl_question) {
                // The questionnaire picker reports back through
                // SeriesEditorActivity$Content1Holder$4.
                SeriesQuestionnaireSelectorActivity.start(SeriesEditorActivity.this, new SeriesEditorActivity$Content1Holder$4(this));
            } else if (id == R.id.tv_question_tips) {
                // With no questionnaire set (0), the guide dialog explains it; otherwise the
                // chosen questionnaire is previewed, passing on the open flag from
                // smartOpenBySetting.
                if (mSeriesInfo.is_open_question == 0) {
                    new QuestionnaireGuideDialog().show(getSupportFragmentManager(), "");
                } else {
                    BuiltinUserWechatAppTool.smartOpenBySetting(SeriesEditorActivity.this,
                            isOpen -> BundleCompat.questionPreview(mSeriesInfo.question_id, (Boolean) isOpen));
                }
            } else if (id == R.id.rl_storage_setting) {
                // Storage settings need requireVip to pass and the team image-storage check to
                // allow it; when the screen returns, the storage text is requested again.
                if (BundleCompat.requireVip(SeriesEditorActivity.this, SeriesEditorActivity.this.getSupportFragmentManager(),
                        new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1), Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().IMAGE_STORAGE_MODULE)) {
                    SeriesEditorActivity.this.startActivityForResult(StorageSettingActivity.intent(SeriesEditorActivity.this, 0),
                            (code, data) -> updateStorageSetting());
                }
            } else if (id == R.id.layout_specification_type) {
                // The specification screens get copies of both lists, so edits there leave the
                // shared lists unchanged until they come back. The series id is passed only in
                // edit mode.
                SeriesEditorActivity$Content1Holder$5 parcel = new SeriesEditorActivity$Content1Holder$5(this,
                        mIsCreateMode, mIsCreateMode ? null : Integer.valueOf(mSeriesInfo.id),
                        new ArrayList<>(specificationTypes), new ArrayList<>(specificationDetails), mIsMarketing,
                        mSeriesInfo.is_hide_price == 1, mSeriesInfo.is_hide_deposit == 1);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesSpecificationTypeActivity.class, parcel));
            } else if (id == R.id.layout_specification_price) {
                // The price-detail screen gets the same kind of parcel as the type screen,
                // including the marketing flag and the hide options as booleans.
                SeriesEditorActivity$Content1Holder$6 parcel = new SeriesEditorActivity$Content1Holder$6(this,
                        mIsCreateMode, mIsCreateMode ? null : Integer.valueOf(mSeriesInfo.id),
                        new ArrayList<>(specificationTypes), new ArrayList<>(specificationDetails), mIsMarketing,
                        mSeriesInfo.is_hide_price == 1, mSeriesInfo.is_hide_deposit == 1);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesSpecificationDetailActivity.class, parcel));
            } else if (id == R.id.rl_studio_pay) {
                // The studio payment screen starts from the current can_studio_pay value.
                SeriesEditorActivity$Content1Holder$7 parcel = new SeriesEditorActivity$Content1Holder$7(this,
                        mSeriesInfo.can_studio_pay);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesStudioPaySetting.class, parcel));
            }
        }

        void showSurveyGuide() {
            // The extra is read again because this runs after a delay.
            if (getIntent().getBooleanExtra("SHOW_SURVEY", false)) {
                FrameLayout content = SeriesEditorActivity.this.findViewById(android.R.id.content);

                // The guide is drawn over the activity's content frame, anchored at the top end of
                // the questionnaire status text, with its own layout and animation.
                IOParser.Decoder guider = new IOParser.Decoder(content);
                Guider$Frame$Builder builder = new Guider$Frame$Builder(R.layout.guide_series_survey);
                builder.target = tvSettingStatus;
                builder.setGravity(Gravity.END | Gravity.TOP);
                builder.animationAgent = new OverAnimationAgent((byte) 0);
                guider.addFrame(builder);
                guider.play();
            }
        }
    }

    /**
     * Step 1 page, shared by normal and marketing series. It edits shooting details and switches
     * between the photo template and the video template, which reuse photo_num and modify_num with
     * different meanings.
     */
    public class Content2Holder extends CommonRecyclerAdapter.Holder implements CompoundButton.OnCheckedChangeListener {
        // The screen, as the holder's helper classes (SeriesEditorActivity$ContentNHolder$n) reach it
        public final SeriesEditorActivity this$0 = SeriesEditorActivity.this;

        private PBTextView mTvWorkTime;
        private PBTextView mTvPhotoNumber;
        private PBTextView mTvModifyNumber;
        private PBTextView mTvDressMakeup;
        private PBTextView mTvShotPosition;
        private PBTextView mTvShotTime;
        private PBTextView mTvDeliveryMode;
        private PBTextView mTvServiceLocation;
        private PBTextView mTvAlbumSupport;
        private PBTextView mTvDescription;
        PBEditText etPriceDecorate;
        private Switch mSwStandardMode;
        private EditText mEtServiceDetail;
        private RecyclerView mRvDetailTemp;
        private LinearLayout mLlStandard;
        private LinearLayout mLlTemplate;
        private LinearLayout mLlAlbumSupport;
        private LinearLayout mLlPhotoNum;
        private LinearLayout mLlShotPosition;
        private LinearLayout mLlShotTime;
        private LinearLayout mLlDecorateNum;
        private LinearLayout mLlDiscount;
        private LinearLayout mLlPriceDecorate;
        private LinearLayout mLlDeliveryMode;
        private View mVDividerAlbumSupport;
        private View mVDividerPhotoNum;
        private View mVDividerPriceDiscount;
        private View mVDividerPriceDecorate;
        private View mVDividerDecorateDiscount;
        private View mVDividerShotTime;
        private View mVDividerShotPosition;
        private View mVDividerDeliveryMode;
        private PBTextView mTvTemplatePhoto;
        private PBTextView mTvTemplateVideo;
        CommonRecyclerAdapter mTempsAdapter;
        private PBTextView mTvDecorateDiscount;

        public Content2Holder(ViewGroup parent) {
            super(parent, R.layout.series_editor_content_2);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            mTvWorkTime = itemView.findViewById(R.id.tv_work_time);
            mTvPhotoNumber = itemView.findViewById(R.id.tv_photo_number);
            mTvShotPosition = itemView.findViewById(R.id.tv_shot_position);
            mTvShotTime = itemView.findViewById(R.id.tv_shot_time);
            mTvDeliveryMode = itemView.findViewById(R.id.tv_delivery_mode);
            mTvModifyNumber = itemView.findViewById(R.id.tv_modify_number);
            mTvDressMakeup = itemView.findViewById(R.id.tv_dress_makeup);
            mTvAlbumSupport = itemView.findViewById(R.id.tv_album_support);
            mTvServiceLocation = itemView.findViewById(R.id.tv_service_location);
            mTvDescription = itemView.findViewById(R.id.tv_description);
            etPriceDecorate = itemView.findViewById(R.id.et_price_decorate);
            mSwStandardMode = itemView.findViewById(R.id.sw_standard_mode);
            mLlStandard = itemView.findViewById(R.id.ll_standard);
            mLlTemplate = itemView.findViewById(R.id.ll_template);
            mLlAlbumSupport = itemView.findViewById(R.id.ll_album_support);
            mLlPhotoNum = itemView.findViewById(R.id.ll_photo_num);
            mVDividerPhotoNum = itemView.findViewById(R.id.v_divider_photo_num);
            mVDividerAlbumSupport = itemView.findViewById(R.id.v_divider_album_support);
            mVDividerPriceDiscount = itemView.findViewById(R.id.v_divider_price_discount);
            mVDividerPriceDecorate = itemView.findViewById(R.id.v_divider_price_decorate);
            mVDividerDecorateDiscount = itemView.findViewById(R.id.v_divider_decorate_discount);
            mVDividerShotPosition = itemView.findViewById(R.id.v_divider_shot_position);
            mVDividerShotTime = itemView.findViewById(R.id.v_divider_shot_time);
            mVDividerDeliveryMode = itemView.findViewById(R.id.v_divider_delivery_mode);
            mLlShotPosition = itemView.findViewById(R.id.ll_shot_position);
            mLlShotTime = itemView.findViewById(R.id.ll_shot_time);
            mLlDecorateNum = itemView.findViewById(R.id.ll_decorate_num);
            mLlPriceDecorate = itemView.findViewById(R.id.ll_price_decorate);
            mLlDeliveryMode = itemView.findViewById(R.id.ll_delivery_mode);
            mLlDiscount = itemView.findViewById(R.id.ll_decorate_discount);
            mTvTemplatePhoto = itemView.findViewById(R.id.ptv_template_photo);
            mTvTemplateVideo = itemView.findViewById(R.id.ptv_template_video);
            mEtServiceDetail = itemView.findViewById(R.id.et_service_detail);
            mRvDetailTemp = itemView.findViewById(R.id.rv_detail_temp);
            mTvDecorateDiscount = itemView.findViewById(R.id.tv_decorate_discount);

            // The add-on price field gets the text watcher SeriesEditorActivity$Content2Holder$1.
            etPriceDecorate.addTextChangedListener(new SeriesEditorActivity$Content2Holder$1(this));

            itemView.findViewById(R.id.tv_work_time).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_shot_position).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_photo_number).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_modify_number).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_shot_time).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_delivery_mode).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_dress_makeup).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_album_support).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_service_location).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_description).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.ll_price_decorate).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.ll_decorate_discount).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.ptv_template_video).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.ptv_template_photo).setOnClickListener(this::onViewClicked);
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.tv_work_time) {
                // The current work time id is given to the picker so that it can mark the current
                // choice.
                int workTimeId = mSeriesInfo.dic_series_work_time.id;
                SeriesEditorActivity$Content2Holder$4 callback = new SeriesEditorActivity$Content2Holder$4(this);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // A cancellable progress dialog is shown before the work-time list is requested
                // and handed to SeriesWorkTimeDialog$show$1 together with the list and the
                // callback.
                CommonProgressDialog dialog = new CommonProgressDialog();
                dialog.setDefFragmentManager(fragmentManager);
                dialog.setDefCancelable(true);
                dialog.setProgressVisible(true);
                dialog.setFullDialog(false);
                dialog.show();
                API.ask(Selmetia.class).getWorkTimeList()
                        .filter(new DepthEqualsFilter())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SeriesWorkTimeDialog$show$1(dialog, SeriesEditorActivity.this, workTimeId, callback));
            } else if (id == R.id.tv_shot_position) {
                // In the video template photo_num holds the number of camera positions, which this
                // picker edits.
                int photoNum = mSeriesInfo.photo_num;
                Function2<Integer, String, Unit> onPicked = (num, text) -> {
                    mSeriesInfo.photo_num = num;
                    updateTemplate();
                    return Unit.INSTANCE;
                };
                ArrayList<String> positions = new ArrayList<>();
                String current = String.format("%s机位", ParseQS.toChineseNumStr(photoNum));
                // Nine options, one to nine positions, each labelled with the Chinese numeral plus
                // "机位" (positions). The current count's label is identical to the generated one.
                for (int i = 1; i < 10; i++) {
                    if (i == photoNum) {
                        positions.add(current);
                    } else {
                        positions.add(String.format("%s机位", ParseQS.toChineseNumStr(i)));
                    }
                }
                SinglePicker picker = new SinglePicker(SeriesEditorActivity.this, positions);
                // A preselection is made only for a positive count; with 0, the current label is
                // not in the list and indexOf would give -1.
                if (photoNum > 0) {
                    picker.setSelectedIndex(picker.itemStrings.indexOf(current));
                }
                // items start at one position
                picker.onItemPickListener = (index, item) -> onPicked.invoke(index + 1, String.valueOf(item));
                picker.show();
            } else if (id == R.id.tv_photo_number) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The photo-count dialog gets the count, the give type and the discount items.
                SeriesEditorActivity$Content2Holder$5 parcel = new SeriesEditorActivity$Content2Holder$5(this,
                        mSeriesInfo.photo_num, mSeriesInfo.give_type, mSeriesInfo.tb_series_select_discount_items);
                BaseDialogFragment fragment = new SeriesEditorPhotoNumDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_modify_number) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The retouched-count dialog starts from modify_num.
                SeriesEditorActivity$Content2Holder$6 parcel = new SeriesEditorActivity$Content2Holder$6(this,
                        mSeriesInfo.modify_num);
                BaseDialogFragment fragment = new SeriesEditorModifyNumDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_shot_time) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The shot-time dialog also gets modify_num, because in the video template that
                // field holds the shoot length in minutes (updateTemplate shows it with "分钟").
                SeriesEditorActivity$Content2Holder$7 parcel = new SeriesEditorActivity$Content2Holder$7(this,
                        mSeriesInfo.modify_num);
                BaseDialogFragment fragment = new SeriesEditorShotTimeDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_delivery_mode) {
                // Delivery choices: USB drive, cloud drive or custom;
                // SeriesEditorActivity$Content2Holder$8 receives the pick.
                final String[] texts = {"U盘", "网盘", "自定义"};
                CommonBottomListDialog.show(getSupportFragmentManager(), new SeriesEditorActivity$Content2Holder$8(this, texts));
            } else if (id == R.id.tv_dress_makeup) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The dress and makeup dialog gets the dress count, its free text and the makeup
                // flag.
                SeriesEditorActivity$Content2Holder$9 parcel = new SeriesEditorActivity$Content2Holder$9(this,
                        mSeriesInfo.dress_num, mSeriesInfo.dress_num_text, mSeriesInfo.is_makeup);
                BaseDialogFragment fragment = new SeriesEditorDressMakeupDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_album_support) {
                // The album editor receives the whole series info.
                SeriesEditorActivity$Content2Holder$10 parcel = new SeriesEditorActivity$Content2Holder$10(this, mSeriesInfo);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesAlbumEditorActivity.class, parcel));
            } else if (id == R.id.tv_service_location) {
                SeriesEditorActivity$Content2Holder$11 parcel = new SeriesEditorActivity$Content2Holder$11(this);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesServiceLocationEditActivity.class, parcel));
            } else if (id == R.id.tv_description) {
                // The description is edited in a prompt dialog that starts with the current text.
                SeriesSetPromptTipSettingDialog.show(getSupportFragmentManager(),
                        new SeriesEditorActivity$Content2Holder$12(this, mSeriesInfo.description));
            } else if (id == R.id.ll_price_decorate) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The add-on price is edited in a dialog, which is why updateDecorate keeps the
                // text field disabled.
                SeriesEditorActivity$Content2Holder$13 parcel = new SeriesEditorActivity$Content2Holder$13(this,
                        mSeriesInfo.price_decorate);
                BaseDialogFragment fragment = new SeriesEditorModifyPriceDecorateDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.ll_decorate_discount) {
                // A discount cannot be set while the add-on price is 0; the method returns before
                // opening anything.
                if (mSeriesInfo.price_decorate == 0) {
                    a.show("加片费为0，无法设置优惠");
                    return;
                }

                // The discount screen gets the series info, a download value of -1 and
                // SeriesEditorActivity$Content2Holder$14 as listener.
                DecorateDiscountActivity.DiscountParcel value = new DecorateDiscountActivity.DiscountParcel();
                value.mCanDownload = -1;
                value.mSeriesInfo = mSeriesInfo;
                value.mDiscountListener = new SeriesEditorActivity$Content2Holder$14(this);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, DecorateDiscountActivity.class, value));
            } else if (id == R.id.ptv_template_video) {
                // The video template defaults to one position, 10 minutes and USB delivery, which
                // updateTemplate shows as "一机位", "10分钟" and "U盘".
                mSeriesInfo.series_type = 2;
                mSeriesInfo.photo_num = 1;
                mSeriesInfo.modify_num = 10;
                mSeriesInfo.other_give_type = "U盘";
                updateTemplate();
            } else if (id == R.id.ptv_template_photo) {
                // The photo template resets both counts to 0, so check() blocks saving until an
                // original-photo count is entered.
                mSeriesInfo.series_type = 1;
                mSeriesInfo.photo_num = 0;
                mSeriesInfo.modify_num = 0;

                updateTemplate();
            }
        }

        final void updateWorkTime() {
            // SeriesInfo builds the displayed work-time text itself.
            String workTimeText = mSeriesInfo.getWorkTimeText();
            mTvWorkTime.setText(workTimeText);
        }

        final void updateDressMakeup() {
            // Builds the dress part, then a space, then the makeup part. For example, 2 dresses
            // with no free text and makeup on give "提供服装2套 提供化妆"; free text, when present,
            // replaces the count.
            StringBuilder dressMakeup = new StringBuilder();
            if (mSeriesInfo.dress_num == 0) {
                dressMakeup.append("不提供服装");
            } else {
                if (TextUtils.isEmpty(mSeriesInfo.dress_num_text)) {
                    dressMakeup.append(String.format("提供服装%d套", mSeriesInfo.dress_num));
                } else {
                    dressMakeup.append("服装")
                            .append(mSeriesInfo.dress_num_text);
                }
            }
            dressMakeup.append(" ");
            if (mSeriesInfo.is_makeup == 0) {
                dressMakeup.append("不提供化妆");
            } else {
                dressMakeup.append("提供化妆");
            }
            mTvDressMakeup.setText(dressMakeup);
        }

        final void updateDescription() {
            mTvDescription.setText(mSeriesInfo.description);
        }

        private void updateDecorate() {
            // The add-on price is shown as plain string concatenation and cannot be typed; it
            // changes only through the dialog.
            etPriceDecorate.setText(mSeriesInfo.price_decorate + "");
            etPriceDecorate.setEnabled(false);
        }

        private void loadServiceDetail() {
            // The flexbox layout, adapter and template request are set up once per holder; later
            // binds reuse them.
            if (mTempsAdapter == null) {
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(SeriesEditorActivity.this);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setAlignItems(AlignItems.CENTER);

                mRvDetailTemp.setLayoutManager(flexboxLayoutManager);
                mTempsAdapter = new CommonRecyclerAdapter(this);
                mRvDetailTemp.setAdapter(mTempsAdapter);

                API.ask(Series.class).getSeriesOtherProductTemps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SeriesEditorActivity$Content2Holder$2(this));
            }

            // The listener is set before setChecked, so a state change from setChecked calls
            // onCheckedChanged, which writes back the same value and updates the same views.
            mSwStandardMode.setOnCheckedChangeListener(this);
            mSwStandardMode.setChecked(mSeriesInfo.is_standard_mode == 1);
            mLlStandard.setVisibility(mSeriesInfo.is_standard_mode == 1 ? View.VISIBLE : View.GONE);
            mLlTemplate.setVisibility(mSeriesInfo.is_standard_mode == 1 ? View.VISIBLE : View.GONE);

            // The service detail text comes from other_product; the watcher
            // SeriesEditorActivity$Content2Holder$3 follows later edits.
            mEtServiceDetail.setText(mSeriesInfo.other_product);
            mEtServiceDetail.addTextChangedListener(new SeriesEditorActivity$Content2Holder$3(this));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();

            // Album views map to fields: the switch sets album_num to 1 or 0, and the two options
            // store provide type 2 for the first and 1 for the second.
            if (id == R.id.swc_album) {
                mSeriesInfo.album_num = isChecked ? 1 : 0;
            } else if (id == R.id.rdo_album_0) {
                mSeriesInfo.album_provide_type = isChecked ? 2 : 1;
            } else if (id == R.id.rdo_album_1) {
                mSeriesInfo.album_provide_type = isChecked ? 1 : 2;
            } else if (id == R.id.sw_standard_mode) {
                // Standard mode shows both the standard fields and the template tags.
                mSeriesInfo.is_standard_mode = isChecked ? 1 : 0;
                mLlStandard.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mLlTemplate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }

        private void updateAlbumSupport() {
            // Any non-zero album_num shows "是" (yes).
            mTvAlbumSupport.setText(mSeriesInfo.album_num != 0 ? "是" : "否");
        }

        final void updateServiceLocation() {
            // A default-location flag of 0 shows "不显示" (not shown); otherwise the stored default
            // location is shown.
            mTvServiceLocation.setText(mSeriesInfo.is_use_default_location == 0 ? "不显示" : mSeriesInfo.default_location);
        }

        final void updateDiscount() {
            // Shows "无" (none) without discount items and "已设置" (set) otherwise.
            mTvDecorateDiscount.setText(mSeriesInfo.tb_series_select_discount_items.isEmpty() ?
                    "无" : "已设置");
        }

        final void updateTemplate() {
            // series_type 1 gets the photo layout and any other value the video layout; the chosen
            // template tag is coloured with the primary colour and the other tag is greyed out.
            if (mSeriesInfo.series_type == 1) {
                mTvTemplatePhoto.setTextColor(getColor(R.color.colorPrimary));
                mTvTemplatePhoto.setBorderColor(getColor(R.color.colorPrimary));
                mTvTemplateVideo.setTextColor(getColor(R.color.textContentAssistant));
                mTvTemplateVideo.setBorderColor(getColor(R.color.textContentAssistant));
                mTvTemplateVideo.setIconLeft(null);
                mTvTemplatePhoto.setIconBorderColor(getColor(R.color.colorPrimary));

                mLlPhotoNum.setVisibility(View.VISIBLE);
                mVDividerPhotoNum.setVisibility(View.VISIBLE);

                mLlDecorateNum.setVisibility(View.VISIBLE);
                mVDividerPriceDiscount.setVisibility(View.VISIBLE);
                mLlPriceDecorate.setVisibility(View.VISIBLE);
                mVDividerPriceDecorate.setVisibility(View.VISIBLE);
                mLlDiscount.setVisibility(View.VISIBLE);
                mVDividerDecorateDiscount.setVisibility(View.VISIBLE);

                mLlShotPosition.setVisibility(View.GONE);
                mVDividerShotPosition.setVisibility(View.GONE);
                mLlShotTime.setVisibility(View.GONE);
                mVDividerShotTime.setVisibility(View.GONE);
                mLlDeliveryMode.setVisibility(View.GONE);
                mVDividerDeliveryMode.setVisibility(View.GONE);

                // Photo counts show as "<n>张", with "底片全送" (all originals given) added when
                // give_type is 1, for example "30张 底片全送".
                mTvPhotoNumber.setText(String.format("%d张 %s", mSeriesInfo.photo_num, mSeriesInfo.give_type == 1 ? "底片全送" : ""));
                mTvModifyNumber.setText(String.format("%d张", mSeriesInfo.modify_num));
            } else {
                mTvTemplateVideo.setTextColor(getColor(R.color.colorPrimary));
                mTvTemplateVideo.setBorderColor(getColor(R.color.colorPrimary));
                mTvTemplatePhoto.setTextColor(getColor(R.color.textContentAssistant));
                mTvTemplatePhoto.setBorderColor(getColor(R.color.textContentAssistant));
                mTvTemplatePhoto.setIconLeft(null);
                mTvTemplateVideo.setIconBorderColor(getColor(R.color.colorPrimary));

                mLlPhotoNum.setVisibility(View.GONE);
                mVDividerPhotoNum.setVisibility(View.GONE);

                mLlDecorateNum.setVisibility(View.GONE);
                mVDividerPriceDiscount.setVisibility(View.GONE);
                mLlPriceDecorate.setVisibility(View.GONE);
                mVDividerPriceDecorate.setVisibility(View.GONE);
                mLlDiscount.setVisibility(View.GONE);
                mVDividerDecorateDiscount.setVisibility(View.GONE);

                mLlShotPosition.setVisibility(View.VISIBLE);
                mVDividerShotPosition.setVisibility(View.VISIBLE);
                mLlShotTime.setVisibility(View.VISIBLE);
                mVDividerShotTime.setVisibility(View.VISIBLE);
                mLlDeliveryMode.setVisibility(View.VISIBLE);
                mVDividerDeliveryMode.setVisibility(View.VISIBLE);

                // In the video layout photo_num is shown as positions and modify_num as minutes,
                // for example 2 and 30 give "二机位" and "30分钟".
                mTvShotPosition.setText(ParseQS.toChineseNumStr(mSeriesInfo.photo_num) + "机位");
                mTvShotTime.setText(mSeriesInfo.modify_num + "分钟");
                mTvDeliveryMode.setText(mSeriesInfo.other_give_type);
            }
        }

        @Override
        public void bindData(int position, Object data, List payloads) {
            // Every bind redraws all sections from mSeriesInfo, so values changed by other screens
            // or pages appear when the page returns.
            updateWorkTime();
            updateDecorate();
            updateDressMakeup();
            updateDescription();
            loadServiceDetail();
            updateAlbumSupport();
            updateTemplate();
            updateDiscount();
            updateServiceLocation();
        }

        /**
         * One tag in the flexbox of service-detail templates.
         */
        public class ProductHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

            private PBTextView mTvTagName;

            public ProductHolder(ViewGroup parent) {
                super(parent, R.layout.item_product_temps_tag);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bindView(View itemView) {
                super.bindView(itemView);

                mTvTagName = itemView.findViewById(R.id.tv_tag_name);
            }

            public void bindData(int position, Series.ProductTemp data) {
                mTvTagName.setText(data.title);
            }

            @Override
            public void bindData(int position, Object data) {
                bindData(position, (Series.ProductTemp) data);
            }

            @Override
            public void onClick(View v) {
                // Tapping a template replaces the whole service detail text with that template's
                // content.
                mEtServiceDetail.setText(((Series.ProductTemp) data).content);
            }
        }

        public void onUpdateSupport(SeriesInfo info) {
            // Replaces the activity's series object, so every page reads the new instance from now
            // on; only the album row is redrawn here.
            SeriesEditorActivity.this.mSeriesInfo = info;
            updateAlbumSupport();
        }

        @Override
        public void onViewAttachedToWindow() {
            // Attached holders register themselves and detached ones remove themselves, so the
            // list holds only holders that are on screen.
            mAlbumEventListener.add(this);
        }

        @Override
        public void onViewDetachedFromWindow() {
            mAlbumEventListener.remove(this);
        }
    }

    /**
     * The Content2Holder instances currently attached to the window, kept up to date by their
     * attach and detach callbacks.
     */
    public final ArrayList<Content2Holder> mAlbumEventListener = new ArrayList<>();

    /**
     * Step 2 page for normal series: more info, questionnaire status, contact and agreement
     * settings, and homepage visibility.
     */
    public class Content3Holder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (SeriesEditorActivity$ContentNHolder$n) reach it
        public final SeriesEditorActivity this$0 = SeriesEditorActivity.this;


        /**
         * Per holder instance: the private-series hint is shown at most once while this page
         * object lives.
         */
        private boolean showTips = true;
        private PBTextView mTvMoreInfo;

        private Switch mSwcShowInHome;

        private PBTextView tvSettingStatus;
        private TextView tvQuestionTips;
        private TextView mTvContactSetting;
        private TextView mTvAgreement;

        private LinearLayout llShowType;
        private TextView tvShowType;
        private TextView tvShowTypeDesc;

        public Content3Holder(ViewGroup parent) {
            super(parent, R.layout.series_editor_content_3);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            mTvMoreInfo = itemView.findViewById(R.id.tv_more_info);
            mSwcShowInHome = itemView.findViewById(R.id.swc_show_in_home);
            tvSettingStatus = itemView.findViewById(R.id.tv_setting_status);
            tvQuestionTips = itemView.findViewById(R.id.tv_question_tips);
            mTvContactSetting = itemView.findViewById(R.id.tv_contact_setting);
            mTvAgreement = itemView.findViewById(R.id.tv_agreement);
            llShowType = itemView.findViewById(R.id.ll_show_type);
            tvShowType = itemView.findViewById(R.id.tv_show_type);
            tvShowTypeDesc = itemView.findViewById(R.id.tv_show_type_desc);

            itemView.findViewById(R.id.tv_more_info).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_contact_setting).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.swc_show_in_home).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_question_tips).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_agreement).setOnClickListener(this::onViewClicked);
            llShowType.setOnClickListener(v -> onShowTypeClick());
        }

        final void updateDescription() {
            mTvMoreInfo.setText(mSeriesInfo.description);
            // Here only the value 1 counts as a questionnaire being set.
            tvSettingStatus.setText(mSeriesInfo.is_open_question == 1 ? "已设置" : "未设置");
            tvQuestionTips.setText(mSeriesInfo.is_open_question == 1 ? "* 预览调查问卷" : "* 什么是客户调查问卷？");
        }

        @Override
        public void bindData(int position, Object data, List payloads) {
            updateDescription();
            updateContactSetting();
            updateAgreement();
            // The homepage switch is on only for show type 0, so a partly visible series (2) shows
            // the switch off.
            mSwcShowInHome.setChecked(mSeriesInfo.homepage_show_type == 0);
            updateShowTypeUI();
        }

        final void updateContactSetting() {
            UserInfo userInfo = Session.sSession.getUserInfo();
            // The consult flag comes from the signed-in user rather than the series.
            mTvContactSetting.setText(userInfo.is_show_consult == 1 ? "显示" : "不显示");
        }

        final void updateAgreement() {
            UserInfo userInfo = Session.sSession.getUserInfo();
            UserInfo.UserServiceAgreement service = userInfo.user_service_agreement;
            mTvAgreement.setText(service.is_open == 1 ? "已启用" : "未启用");
            // The colour follows whether the user's service agreement is enabled.
            mTvAgreement.setTextColor(service.is_open == 1 ? -10053223 : -3355444);
        }

        void onShowTypeClick() {
            // The show-type screen opens on SELECTED for type 2 and ALL otherwise, and gets the
            // checkedIds set itself rather than a copy.
            SeriesEditorActivity$Content3Holder$1 parcel = new SeriesEditorActivity$Content3Holder$1(this,
                    mSeriesInfo.homepage_show_type == 2 ? SeriesShowTypeSettingActivity.ShowType.SELECTED : SeriesShowTypeSettingActivity.ShowType.ALL,
                    checkedIds);

            SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesShowTypeSettingActivity.class, parcel));
        }

        final void updateShowTypeUI() {
            // Type 0 shows "全部可见" (all can see), type 2 "部分可见" (some can see), and any other value
            // hides the row and shows the private-series text.
            if (mSeriesInfo.homepage_show_type == 0) {
                llShowType.setVisibility(View.VISIBLE);
                tvShowType.setText("全部可见");
                tvShowTypeDesc.setText("*套系将公开展示在小程序和网站中，对所有客户可见");
            } else if (mSeriesInfo.homepage_show_type == 2) {
                llShowType.setVisibility(View.VISIBLE);
                tvShowType.setText("部分可见");
                tvShowTypeDesc.setText("*部分客户可使用手机号登录小程序，查看当前套系并下单（但不会展示在网站中）");
            } else {
                llShowType.setVisibility(View.GONE);
                tvShowTypeDesc.setText("*非公开的套系将不会展示在小程序和网站中，但仍然可以通过[套系]单独分享给客户");
            }
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.tv_more_info) {
                SeriesSetPromptTipSettingDialog.show(getSupportFragmentManager(),
                        new SeriesEditorActivity$Content3Holder$2(this, mSeriesInfo.description));
            } else if (id == R.id.tv_contact_setting) {
                // The static WebViewActivity.provider must be assigned before the web view starts;
                // the result goes to SeriesEditorActivity$Content3Holder$3.
                WebViewActivity.provider = new SeriesEditorActivity$Content3Holder$4();
                SeriesEditorActivity.this.startActivityForResult(new Intent(SeriesEditorActivity.this, WebViewActivity.class),
                        new SeriesEditorActivity$Content3Holder$3(this));
            } else if (id == R.id.swc_show_in_home) {
                // the hint is only shown the first time the series is made private
                if (!mSwcShowInHome.isChecked() && showTips) {
                    showTips = false;
                    CommonDialog.show(getSupportFragmentManager(),
                            new SeriesEditorActivity$Content3Holder$5("非公开的套系将不会对外展示，但仍然可以单独分享给客户预约",
                                    "知道了", null));
                }

                // A checked switch stores 0 (public) and an unchecked one stores 1; turning the
                // switch on from a partly visible series therefore resets it to type 0.
                mSeriesInfo.homepage_show_type = mSwcShowInHome.isChecked() ? 0 : 1;
                updateShowTypeUI();
            } else if (id == R.id.tv_question_tips) {
                if (mSeriesInfo.is_open_question == 0) {
                    new QuestionnaireGuideDialog().show(getSupportFragmentManager(), "");
                } else {
                    BuiltinUserWechatAppTool.smartOpenBySetting(SeriesEditorActivity.this,
                            isOpen -> BundleCompat.questionPreview(mSeriesInfo.question_id, (Boolean) isOpen));
                }
            } else if (id == R.id.tv_agreement) {
                // Sub-accounts without user-info permission are told the function is not open to
                // them, and nothing opens.
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
                    a.show("该功能暂未对子账号开放");
                    return;
                }

                // After the agreement screen returns, the user info is reloaded so that the
                // agreement and contact texts can be refreshed.
                SeriesEditorActivity.this.startActivityForResult(new Intent(SeriesEditorActivity.this, AgreementCustomerActivity.class),
                        (code, data) -> updateContactSettingAfterResult());
            }
        }

        void updateContactSettingAfterResult() {
            // SeriesEditorActivity$Content3Holder$6 handles the reloaded user info.
            Session.sSession.updateUserInfo(new SeriesEditorActivity$Content3Holder$6(this));
        }
    }

    /**
     * Step 0 page for marketing series: promotion price with original price, specification
     * pricing, promotion period, stock limit, policy, buyer display, studio payment and storage.
     */
    public class Content4Holder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (SeriesEditorActivity$ContentNHolder$n) reach it
        public final SeriesEditorActivity this$0 = SeriesEditorActivity.this;


        private PBTextView mTvStartTime;
        private PBTextView mTvEndTime;
        private PBTextView mTvPrice;
        private PBTextView mTvStudioPay;
        private PBTextView mTvDeposit;
        private PBTextView mTvPriceSpecification;
        private PBTextView mTvPriceOriginalSpecification;
        private PBTextView mTvDepositSpecification;
        private PBTextView mTvOriginal;
        PBTextView mTvRepository;
        private Switch mSwcRepository;
        private PBTextView mTvPolicy;
        private PBTextView mTvPolicySubTitle;
        private TextView mTvShowBuyer;
        private LinearLayout llPrice;
        private LinearLayout llPriceSpecification;
        private LinearLayout llSpecification;
        private AppCompatCheckBox checkBoxSingle;
        private AppCompatCheckBox checkBoxMulti;
        private PBTextView tvSpecificationNum;
        private LinearLayout mLayoutRepository;
        PBTextView tvStorageSetting;

        public Content4Holder(ViewGroup parent) {
            super(parent, R.layout.series_editor_content_4);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvStudioPay = itemView.findViewById(R.id.tv_studio_pay);
            mTvDeposit = itemView.findViewById(R.id.tv_deposit);
            mTvOriginal = itemView.findViewById(R.id.tv_original);
            mTvStartTime = itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = itemView.findViewById(R.id.tv_end_time);
            mSwcRepository = itemView.findViewById(R.id.swc_repository);
            mTvRepository = itemView.findViewById(R.id.tv_repository);
            mLayoutRepository = itemView.findViewById(R.id.layout_repository);
            mTvPolicy = itemView.findViewById(R.id.tv_policy);
            mTvPolicySubTitle = itemView.findViewById(R.id.tv_policy_sub_title);
            mTvShowBuyer = itemView.findViewById(R.id.tv_show_buyer);
            llPrice = itemView.findViewById(R.id.layout_price);
            tvStorageSetting = itemView.findViewById(R.id.tv_storage_setting);
            llPriceSpecification = itemView.findViewById(R.id.layout_specification_price);
            llSpecification = itemView.findViewById(R.id.layout_specification);
            checkBoxSingle = itemView.findViewById(R.id.cb_check_single_specification);
            checkBoxMulti = itemView.findViewById(R.id.cb_check_multi_specification);
            tvSpecificationNum = itemView.findViewById(R.id.tv_specification_num);

            llPrice.setOnClickListener(this::onViewClicked);
            checkBoxSingle.setOnClickListener(this::onViewClicked);
            checkBoxMulti.setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_start_time).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_end_time).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.swc_repository).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_repository).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_policy).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_policy_sub_title).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_show_buyer).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.rl_storage_setting).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.layout_specification_type).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.ll_studio_pay).setOnClickListener(this::onViewClicked);
            mTvPriceSpecification = itemView.findViewById(R.id.tv_specification_price);
            mTvDepositSpecification = itemView.findViewById(R.id.tv_specification_deposit);
            mTvPriceOriginalSpecification = itemView.findViewById(R.id.tv_specification_original);

            llPriceSpecification.setOnClickListener(this::onViewClicked);
        }

        @Override
        public void bindData(int position, Object data, List payloads) {
            updatePrice();
            updateStudioPay();
            updateSpecificationUI();
            updateStartTime();
            updateEndTime();
            updateRepository();
            updatePolicy();
            updateBuyer();
            updateStorageSetting();
        }

        final void updatePrice() {
            mTvPrice.setText(String.format("%s %.2f", Session.sSession.getUserInfo().getShowUnitSymbol(), mSeriesInfo.price));
            mTvDeposit.setText(String.format("%s %.2f", Session.sSession.getUserInfo().getShowUnitSymbol(), mSeriesInfo.deposit));
            // The original price is shown only when it exceeds the promotion price: a price of 80
            // against an original of 100 shows the original, while a price of 100 hides it.
            if (mSeriesInfo.price >= mSeriesInfo.append.original_price) {
                mTvOriginal.setVisibility(View.GONE);
            } else {
                mTvOriginal.setVisibility(View.VISIBLE);
                mTvOriginal.setText(String.format("%s %.2f", Session.sSession.getUserInfo().getShowUnitSymbol(), mSeriesInfo.append.original_price));
            }
        }

        final void updateStudioPay() {
            mTvStudioPay.setText(mSeriesInfo.can_studio_pay ?
                    "允许" : "不允许");
        }

        private void updateSpecificationUI() {
            if (haveSpecification) {
                checkBoxSingle.setChecked(false);
                checkBoxMulti.setChecked(true);

                if (!specificationTypes.isEmpty() && !specificationDetails.isEmpty()) {
                    tvSpecificationNum.setText("共" + specificationDetails.size() + "种规格");
                    llPriceSpecification.setVisibility(View.VISIBLE);
                    SpecificationUtil.MinMaxData data = SpecificationUtil.getMinMaxPrice(specificationDetails);
                    double minPrice = data.minPrice;
                    double maxPrice = data.maxPrice;
                    double minDeposit = data.minDeposit;
                    double maxDeposit = data.maxDeposit;
                    double maxOriginalPrice = data.maxOriginalPrice;
                    String unitSymbol = Session.sSession.getUserInfo().getShowUnitSymbol();
                    if (minPrice == maxPrice) {
                        mTvPriceSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minPrice));
                    } else {
                        mTvPriceSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minPrice) + "~" + CharsKt.formatWithoutTrailingZero(maxPrice));
                    }
                    if (minDeposit == maxDeposit) {
                        mTvDepositSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minDeposit));
                    } else {
                        mTvDepositSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(minDeposit) + "~" + CharsKt.formatWithoutTrailingZero(maxDeposit));
                    }
                    // For specifications, the original price shown is the highest original price
                    // among the detail rows.
                    mTvPriceOriginalSpecification.setText(unitSymbol + " " + CharsKt.formatWithoutTrailingZero(maxOriginalPrice));
                } else {
                    tvSpecificationNum.setText("");
                    llPriceSpecification.setVisibility(View.GONE);
                    mTvPriceSpecification.setText("");
                    mTvDepositSpecification.setText("");
                    mTvPriceOriginalSpecification.setText("");
                }
                llSpecification.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.GONE);
            } else {
                checkBoxSingle.setChecked(true);
                checkBoxMulti.setChecked(false);
                tvSpecificationNum.setText("");
                llPrice.setVisibility(View.VISIBLE);
                llSpecification.setVisibility(View.GONE);
            }
        }

        final void updateStartTime() {
            // An empty start time leaves the field blank; otherwise it is shown as "yyyy-MM-dd
            // HH:mm".
            if (TextUtils.isEmpty(mSeriesInfo.append.promotion_start_time)) {
                mTvStartTime.setText("");
            } else {
                Date start = DateUtils2.parse(mSeriesInfo.append.promotion_start_time);
                mTvStartTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", start));
            }
        }

        final void updateEndTime() {
            if (TextUtils.isEmpty(mSeriesInfo.append.promotion_end_time)) {
                mTvEndTime.setText("");
            } else {
                Date end = DateUtils2.parse(mSeriesInfo.append.promotion_end_time);
                mTvEndTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", end));
            }
        }

        final void updateRepository() {
            // -100 and -1 both mean the stock limit is switched off
            if (mSeriesInfo.append.repository != -100 && mSeriesInfo.append.repository != -1) {
                mSwcRepository.setChecked(true);
                mLayoutRepository.setVisibility(View.VISIBLE);
                // A stock limit of 20 shows as "20套".
                mTvRepository.setText(String.format("%d套", mSeriesInfo.append.repository));
            } else {
                mSwcRepository.setChecked(false);
                mLayoutRepository.setVisibility(View.GONE);
            }
        }

        final void updatePolicy() {
            mTvPolicy.setText(mSeriesInfo.is_hide_refund == 1 ? "不显示" : mSeriesInfo.refund_type == 1 ? "严格" : "宽松");
            mTvPolicySubTitle.setVisibility(mSeriesInfo.is_hide_refund == 1 ? View.VISIBLE : View.GONE);
        }

        final void updateBuyer() {
            mTvShowBuyer.setText(mSeriesInfo.append.is_show_group_status == 1 ? "显示" : "不显示");
            // The text and its colour follow whether the buyer group status is shown.
            mTvShowBuyer.setTextColor(mSeriesInfo.append.is_show_group_status == 1 ? -10252638 : -10066330);
        }

        final void updateStorageSetting() {
            // Each call sends a new storage-config request; SeriesEditorActivity$Content4Holder$1
            // handles the response.
            API.ask(Storage.class)
                    .getSimpleConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeriesEditorActivity$Content4Holder$1(this));
        }

        private void setStartTime() {
            // The picker starts at the stored start time, or at the current time when none is
            // stored.
            DateTimePicker dateTimePicker = new DateTimePicker(SeriesEditorActivity.this, 0, 3);

            Calendar current = Calendar.getInstance();
            if (!mSeriesInfo.append.promotion_start_time.isEmpty()) {
                current.setTime(DateUtils2.parse(mSeriesInfo.append.promotion_start_time));
            }
            // Calendar.MONTH is zero-based, so one is added before it is passed to the picker with
            // the other fields.
            dateTimePicker.setSelectedItem(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH), current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE));
            // SeriesEditorActivity$Content4Holder$2 receives the picked start time.
            dateTimePicker.onDateTimePickListener = new SeriesEditorActivity$Content4Holder$2(this);
            dateTimePicker.show();
        }

        private void setEndTime() {
            DateTimePicker dateTimePicker = new DateTimePicker(SeriesEditorActivity.this, 0, 3);

            Calendar current = Calendar.getInstance();
            if (!mSeriesInfo.append.promotion_end_time.isEmpty()) {
                current.setTime(DateUtils2.parse(mSeriesInfo.append.promotion_end_time));
            }
            dateTimePicker.setSelectedItem(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH), current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE));
            // SeriesEditorActivity$Content4Holder$3 receives the picked end time.
            dateTimePicker.onDateTimePickListener = new SeriesEditorActivity$Content4Holder$3(this);
            dateTimePicker.show();
        }

        public void onSpecificationCommit(List<SeriesSpecificationTypeAdapter.SpecificationType> types,
                List<SeriesSpecificationDetailAdapter.Item> details) {
            specificationTypes.clear();
            specificationDetails.clear();
            specificationTypes.addAll(types);
            specificationDetails.addAll(details);
            // Unlike Content1Holder, committing specifications here always clears both hide flags.
            mSeriesInfo.is_hide_price = 0;
            mSeriesInfo.is_hide_deposit = 0;
            updateSpecificationUI();
        }

        public void onViewClicked(View view) {
            // Focus leaves the name field before any action on this page.
            mEdtName.clearFocus();

            int id = view.getId();
            if (id == R.id.cb_check_single_specification) {
                haveSpecification = false;
                updateSpecificationUI();
            } else if (id == R.id.cb_check_multi_specification) {
                if (!BundleCompat.requireVip(SeriesEditorActivity.this, SeriesEditorActivity.this.getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                    haveSpecification = false;
                } else {
                    haveSpecification = true;
                }

                updateSpecificationUI();
            } else if (id == R.id.layout_price) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The marketing price dialog also gets the original price, so all three amounts
                // are edited together.
                SeriesEditorActivity$Content4Holder$4 parcel = new SeriesEditorActivity$Content4Holder$4(this,
                        mSeriesInfo.price, mSeriesInfo.deposit, mSeriesInfo.append.original_price);
                BaseDialogFragment fragment = new SeriesEditorPriceAndDeposit2Dialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_start_time) {
                setStartTime();
            } else if (id == R.id.tv_end_time) {
                setEndTime();
            } else if (R.id.swc_repository == id || R.id.tv_repository == id) {
                if (R.id.swc_repository == id) {
                    // Switching the limit off stores -100, which updateRepository treats as off.
                    if (!mSwcRepository.isChecked()) {
                        mSeriesInfo.append.repository = -100;
                        updateRepository();
                        return;
                    }
                    // Switching it back on reuses a positive Integer tag on the stock text, if
                    // there is one, without opening the dialog.
                    Object tag = mTvRepository.getTag();
                    if (tag instanceof Integer && (Integer) tag > 0) {
                        mSeriesInfo.append.repository = (Integer) tag;
                        updateRepository();
                        return;
                    }
                }
                // Tapping the stock text, or switching on with no usable tag, opens the stock
                // dialog with the current value.
                FragmentManager fragmentManager = getSupportFragmentManager();
                SeriesEditorActivity$Content4Holder$5 parcel = new SeriesEditorActivity$Content4Holder$5(this,
                        mSeriesInfo.append.repository);
                BaseDialogFragment fragment = new SeriesEditorRepositoryDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_policy) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                SeriesEditorActivity$Content4Holder$6 parcel = new SeriesEditorActivity$Content4Holder$6(this,
                        mSeriesInfo.is_hide_refund, mSeriesInfo.refund_type);
                BaseDialogFragment fragment = new SeriesEditorPolicyDialog();
                DataIntent.post(fragment, parcel);
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_policy_sub_title) {
                new SeriesPolicyTipsDialog().show(getSupportFragmentManager(), "");
            } else if (id == R.id.tv_show_buyer) {
                // The buyer-display screen gets its own parcel
                // SeriesEditorActivity$Content4Holder$7.
                SeriesEditorActivity$Content4Holder$7 parcel = new SeriesEditorActivity$Content4Holder$7(this);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesBuyerSettingActivity.class, parcel));
            } else if (id == R.id.rl_storage_setting) {
                if (BundleCompat.requireVip(SeriesEditorActivity.this, SeriesEditorActivity.this.getSupportFragmentManager(),
                        new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1), Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().IMAGE_STORAGE_MODULE)) {
                    // When the storage settings screen returns,
                    // SeriesEditorActivity$Content4Holder$8 handles the result.
                    SeriesEditorActivity.this.startActivityForResult(StorageSettingActivity.intent(SeriesEditorActivity.this, 0),
                            new SeriesEditorActivity$Content4Holder$8(this));
                }
            } else if (id == R.id.layout_specification_type) {
                // The specification parcels here carry no hide flags, matching
                // onSpecificationCommit, which resets them.
                SeriesEditorActivity$Content4Holder$9 parcel = new SeriesEditorActivity$Content4Holder$9(this,
                        mIsCreateMode, mIsCreateMode ? null : Integer.valueOf(mSeriesInfo.id),
                        new ArrayList<>(specificationTypes), new ArrayList<>(specificationDetails), mIsMarketing);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesSpecificationTypeActivity.class, parcel));
            } else if (id == R.id.layout_specification_price) {
                SeriesEditorActivity$Content4Holder$10 parcel = new SeriesEditorActivity$Content4Holder$10(this,
                        mIsCreateMode, mIsCreateMode ? null : Integer.valueOf(mSeriesInfo.id),
                        new ArrayList<>(specificationTypes), new ArrayList<>(specificationDetails), mIsMarketing);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesSpecificationDetailActivity.class, parcel));
            } else if (id == R.id.ll_studio_pay) {
                SeriesEditorActivity$Content4Holder$11 parcel = new SeriesEditorActivity$Content4Holder$11(this,
                        mSeriesInfo.can_studio_pay);
                SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesStudioPaySetting.class, parcel));
            }
        }
    }

    /**
     * Step 2 page for marketing series: more info, list and online promotion switches,
     * questionnaire, contact and agreement settings, and visibility.
     */
    public class Content5Holder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (IsOnlineConfirmDialog, QuestionnaireListener, ...) reach it
        final SeriesEditorActivity activity = SeriesEditorActivity.this;

        private LinearLayout llShowType;
        private TextView tvShowType;
        private TextView tvShowTypeDesc;
        private PBTextView mTvMoreInfo;
        /**
         * Package-private so that IsOnlineConfirmDialog can reach the switch.
         */
        Switch mSwcIsOnline;
        private Switch mSwcShowInSeries;
        private PBTextView tvSettingStatus;
        private TextView tvQuestionTips;
        private TextView mTvContactSetting;
        private TextView mTvAgreement;

        public Content5Holder(ViewGroup parent) {
            super(parent, R.layout.series_editor_content_5);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            llShowType = itemView.findViewById(R.id.ll_show_type);
            tvShowType = itemView.findViewById(R.id.tv_show_type);
            tvShowTypeDesc = itemView.findViewById(R.id.tv_show_type_desc);
            mTvMoreInfo = itemView.findViewById(R.id.tv_more_info);

            mSwcShowInSeries = itemView.findViewById(R.id.swc_show_in_series);
            mSwcIsOnline = itemView.findViewById(R.id.swc_is_online);

            tvSettingStatus = itemView.findViewById(R.id.tv_setting_status);
            tvQuestionTips = itemView.findViewById(R.id.tv_question_tips);
            mTvContactSetting = itemView.findViewById(R.id.tv_contact_setting);
            mTvAgreement = itemView.findViewById(R.id.tv_agreement);

            itemView.findViewById(R.id.tv_more_info).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_contact_setting).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.swc_show_in_series).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.swc_is_online).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.rl_question).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_question_tips).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_agreement).setOnClickListener(this::onViewClicked);
            llShowType.setOnClickListener(v -> onShowTypeClick());
        }

        final void updateDescription() {
            mTvMoreInfo.setText(mSeriesInfo.description);
        }

        final void updateQuestionnaire() {
            tvSettingStatus.setText(mSeriesInfo.is_open_question > 0 ? "已设置" : "未设置");
            tvQuestionTips.setText(mSeriesInfo.is_open_question > 0 ? "* 预览调查问卷" : "* 什么是客户调查问卷？");
        }

        @Override
        public void bindData(int position, Object data, List payloads) {
            updateDescription();
            updateQuestionnaire();
            updateContactSetting();
            updateAgreement();
            updateShowTypeUI();
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.tv_more_info) {
                SeriesSetPromptTipSettingDialog.show(getSupportFragmentManager(),
                        new Content5DescriptionCallback(this, mSeriesInfo.description));
            } else if (id == R.id.tv_contact_setting) {
                WebViewActivity.provider = new SeriesEditorActivity$Content3Holder$4();
                SeriesEditorActivity.this.startActivityForResult(new Intent(SeriesEditorActivity.this, WebViewActivity.class),
                        new ContactSettingResultListener(this));
            } else if (id == R.id.swc_show_in_series) {
                // The list switch stores 1 or 0 in is_list_show, and the visibility block is
                // redrawn.
                mSeriesInfo.append.is_list_show = mSwcShowInSeries.isChecked() ? 1 : 0;
                updateShowTypeUI();
            } else if (id == R.id.swc_is_online) {
                // The question follows the switch's new state: turning it off asks whether to stop
                // promoting the series on the mini-program home page, turning it on asks to
                // confirm promoting it there. IsOnlineConfirmDialog handles the answer.
                String msg = !mSwcIsOnline.isChecked() ? "取消推广后，促销套系将不在小程序首页显示，是否取消推广" : "推广后，促销套系将在小程序首页显示，是否确认";
                CommonDialog.show(getSupportFragmentManager(), new IsOnlineConfirmDialog(this, msg));
            } else if (id == R.id.rl_question) {
                // QuestionnaireListener receives the questionnaire picked in the selector.
                SeriesQuestionnaireSelectorActivity.start(SeriesEditorActivity.this, new QuestionnaireListener(this));
            } else if (id == R.id.tv_question_tips) {
                if (mSeriesInfo.is_open_question == 0) {
                    new QuestionnaireGuideDialog().show(getSupportFragmentManager(), "");
                } else {
                    BuiltinUserWechatAppTool.smartOpenBySetting(SeriesEditorActivity.this,
                            isOpen -> BundleCompat.questionPreview(mSeriesInfo.question_id, (Boolean) isOpen));
                }
            } else if (id == R.id.tv_agreement) {
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
                    a.show("该功能暂未对子账号开放");
                    return;
                }

                SeriesEditorActivity.this.startActivityForResult(new Intent(SeriesEditorActivity.this, AgreementCustomerActivity.class),
                        (code, data) -> updateContactSettingAfterResult());
            }
        }

        final void updateContactSetting() {
            UserInfo userInfo = Session.sSession.getUserInfo();
            mTvContactSetting.setText(userInfo.is_show_consult == 1 ? "显示" : "不显示");
        }

        final void updateAgreement() {
            UserInfo userInfo = Session.sSession.getUserInfo();
            UserInfo.UserServiceAgreement service = userInfo.user_service_agreement;
            mTvAgreement.setText(service.is_open == 1 ? "已启用" : "未启用");
            mTvAgreement.setTextColor(service.is_open == 1 ? -10053223 : -3355444);
        }

        void onShowTypeClick() {
            Content5ShowTypeCallback parcel = new Content5ShowTypeCallback(this,
                    mSeriesInfo.homepage_show_type == 2 ? SeriesShowTypeSettingActivity.ShowType.SELECTED : SeriesShowTypeSettingActivity.ShowType.ALL,
                    checkedIds);

            SeriesEditorActivity.this.startActivity(DataIntent.post(SeriesEditorActivity.this, SeriesShowTypeSettingActivity.class, parcel));
        }

        final void updateShowTypeUI() {
            // Both switches are set from the stored promotion flags before the visibility block is
            // decided.
            mSwcShowInSeries.setChecked(mSeriesInfo.append.is_list_show == 1);
            mSwcIsOnline.setChecked(mSeriesInfo.append.is_online == 1);

            SeriesPromotionInfo append = mSeriesInfo.append;
            // With both the list and online flags off, the show-type row is hidden and the
            // private-series text is shown.
            if (!(append.is_list_show == 1 || append.is_online == 1)) {
                llShowType.setVisibility(View.GONE);
                tvShowTypeDesc.setText("*非公开的套系将不会展示在小程序和网站中，但仍然可以通过[套系]单独分享给客户");
                return;
            }
            llShowType.setVisibility(View.VISIBLE);
            // Only types 0 and 2 set the texts; any other value leaves the texts from the previous
            // draw while the row stays visible.
            if (mSeriesInfo.homepage_show_type == 0) {
                tvShowType.setText("全部可见");
                tvShowTypeDesc.setText("*套系将公开展示在小程序和网站中，对所有客户可见");
            } else if (mSeriesInfo.homepage_show_type == 2) {
                tvShowType.setText("部分可见");
                tvShowTypeDesc.setText("*部分客户可使用手机号登录小程序，查看当前套系并下单（但不会展示在网站中）");
            }
        }

        void updateContactSettingAfterResult() {
            // AgreementUserInfoObserver handles the reloaded user info.
            Session.sSession.updateUserInfo(new AgreementUserInfoObserver(this));
        }
    }
}
